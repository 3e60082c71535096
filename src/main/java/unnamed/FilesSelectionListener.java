package unnamed;

/** Where the send tabs report how many items each category has selected (SelectFilesActivity). */
public interface FilesSelectionListener {
    void setAppCount(int count);

    void setVideoCount(int count);

    void setPhotoCount(int count);

    void setAudioCount(int count);

    /**
     * The All Files tab sends the total from getTotalSelectedCount here.
     */
    void setFileCount(int count);

    void setLargeFileCount(int count);

    void setArchiveCount(int count);

    void setArchivesCount(int count);
}
