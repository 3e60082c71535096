package unnamed

/** The base that ShareHelper extends. */
open class FileFacade
