package unnamed

fun noOp() {}
