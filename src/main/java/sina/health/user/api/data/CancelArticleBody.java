/*
 * Wraps a single public string, jsonData, that callers assign directly because it has no
 * accessors.
 */
package sina.health.user.api.data;

/**
 * 取消收藏文章提交数据
 */
public class CancelArticleBody {

    public String jsonData;

}
