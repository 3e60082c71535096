/*
 * Subclasses FileFacade with a private constructor and an empty body, so no code outside this
 * class can create an instance.
 */
package unnamed

class ShareHelper private constructor() : FileFacade() {

}
