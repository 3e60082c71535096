package unnamed

/**
 * Returns the matched group having the specified [name] or `null` if no group with the specified [name] has been matched.
 *
 * Throws [UnsupportedOperationException] if this collection cannot retrieve groups by name.
 */
@SinceKotlin("1.2")
public fun MatchGroupCollection.getGroupByName(name: String): MatchGroup? =
	when ( this )
	{
		is MatchNamedGroupCollection -> this[name]
		else -> throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
	}
