package news;

/**
 * One news item of the news list (NewsTabFragment parses it from the list response).
 */
public class NewsItem {

    /**
     * Plain bean: no field is checked or trimmed, so each getter returns exactly what was set.
     */
    private String newsId;
    private String newsTitle;
    private String createTime;
    private String url;
    private String imageUrl;
    /**
     * An int, so it reads 0 until set, while the String fields stay null.
     */
    private int readNumber;
    private String platformName;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
