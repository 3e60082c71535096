package unnamed;

import java.util.Arrays;
import java.util.List;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

/**
 * The profile avatars, by index. Peers read the index from the last character of a device name,
 * so there are ten, one for each digit.
 */
public class AvatarResolver {

    private static final List<Integer> AVATARS = Arrays.asList(R.drawable.avatar_0, R.drawable.avatar_1,
            R.drawable.avatar_2, R.drawable.avatar_3, R.drawable.avatar_4, R.drawable.avatar_5,
            R.drawable.avatar_6, R.drawable.avatar_7, R.drawable.avatar_8, R.drawable.avatar_9);

    public static int getAvatarResource(int index) {
        // index must lie in 0..9, or get throws IndexOutOfBoundsException.
        return AVATARS.get(index);
    }

    public static List<Integer> getAvatarList() {
        // Arrays.asList is fixed-size: add and remove throw, but set works.
        return AVATARS;
    }
}
