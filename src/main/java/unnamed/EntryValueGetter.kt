package unnamed

object EntryValueGetter : Function1<ValueEntry<*>, Any?> {
    override fun invoke(p1: ValueEntry<*>): Any? = p1.value
}
