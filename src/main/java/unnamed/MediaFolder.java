package unnamed;

public class MediaFolder {}
