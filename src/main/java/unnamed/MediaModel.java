package unnamed;

public class MediaModel {}
