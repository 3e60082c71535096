/*
 * Builds a lookup table once, when the class loads. Its length is
 * TransferType.TransferKind.values().length, and the slot at each listed kind minus one gets 1
 * through 7 in the listed order. Each store sits in its own try, so a kind missing at run time
 * (NoSuchFieldError) leaves its slot 0 while the others still fill.
 */
package unnamed;

public final class EnumIndexMap {

    /**
     * Slots that no store reaches stay 0, so reading 0 means the kind got no entry here.
     */
    public static final int[] mapping = new int[TransferType.TransferKind.values().length];

    static {
        try {
            mapping[TransferType.TransferKind.NEW_MUTABLE_INSTANCE - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[TransferType.TransferKind.NEW_BUILDER - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[TransferType.TransferKind.BUILD_MESSAGE_INFO - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[TransferType.TransferKind.GET_DEFAULT_INSTANCE - 1] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[TransferType.TransferKind.GET_PARSER - 1] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[TransferType.TransferKind.GET_MEMOIZED_IS_INITIALIZED - 1] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[TransferType.TransferKind.SET_MEMOIZED_IS_INITIALIZED - 1] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
