/*
 * Maps the Kotlin collection names in this package onto their java.util classes, so code here uses
 * the JVM HashMap, HashSet, ArrayList and related types directly.
 */
package unnamed

@SinceKotlin(version = "1.1")
typealias HashMap<K, V> = java.util.HashMap<K, V>

@SinceKotlin(version = "1.1")
typealias HashSet<E> = java.util.HashSet<E>

@SinceKotlin(version = "1.1")
typealias LinkedHashMap<K, V> = java.util.LinkedHashMap<K, V>

@SinceKotlin(version = "1.1")
typealias LinkedHashSet<E> = java.util.LinkedHashSet<E>

@SinceKotlin(version = "1.1")
typealias ArrayList<E> = java.util.ArrayList<E>

@SinceKotlin(version = "1.1")
typealias RandomAccess = java.util.RandomAccess
