package unnamed;

public class PicItem {}
