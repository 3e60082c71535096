package unnamed;

import java.util.ArrayList;

/** Opens a folder's items in the send screen's full-screen overlay. */
public interface ShowAllDataListener {
    /**
     * Each method takes a folder's name, its items and the listener for that media type.
     */
    void showAllDataPhoto(String folderName, ArrayList<PicItem> folderList, PhotoFolderListener folderListener);

    void showAllDataAudio(String folderName, ArrayList<PicItem> folderList, AudioFolderListener folderListener);

    void showAllDataVideo(String folderName, ArrayList<MediaModel> folderList, VideoFolderListener folderListener);
}
