package base.retrofit.model;

import java.util.List;

/**
 * The ad config: the default banner unit, the interstitial unit, how often (every percent-th open)
 * the default banner is used, and the banner units to pick from otherwise.
 */
public class FaceResponse {
    public String banner;
    public String interstitial;
    public int percent;
    /**
     * Must be present in the reply; FaceClient reads its size without a null check.
     */
    public List<String> banners;
}
