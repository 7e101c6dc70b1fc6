/*
 * Recycler adapter that binds ArticleModel rows to one of three layouts chosen by item type: no
 * cover, one cover or three covers. Every type sets the title, the doctor's photo and name, and a
 * read count followed by the home_read string. The types differ only in how many cover images they
 * load from the item's image list.
 */
package sina.health.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldania.health.commonlibrary.model.article.ArticleModel;
import com.taldania.health.commonlibrary.widgets.image.CircleImageView;
import com.taldania.health.commonlibrary.widgets.image.RoundAngleImageView;
import com.brivonex.doctor.sdk.image.ImageLoader;

import java.util.List;

import sina.health.home.R;

/**
 * 文章适配器
 */
public final class ArticleAdapter extends BaseMultiItemQuickAdapter<ArticleModel, BaseViewHolder> {

    /**
     * The base class picks each row's layout from the item's type, so only types 1, 2 and 3 get
     * layouts here; the raw list goes straight to the superclass.
     */
    public ArticleAdapter(final List data) {
        super(data);

        this.addItemType(1, R.layout.home_item_article_cover_zero);
        this.addItemType(2, R.layout.home_item_article_cover_one);
        this.addItemType(3, R.layout.home_item_article_cover_three);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleModel item) {
        // The holder's view type is the item type registered in the constructor, so it selects the
        // branch below; a null holder gives a null type, and nothing is bound.
        Integer viewType = holder != null ? holder.getItemViewType() : null;
        if (viewType != null && viewType.intValue() == 1) {
            holder.setText(R.id.textViewTitle, item != null ? item.getTitle() : null);
            CircleImageView photoView = (CircleImageView) holder.getView(R.id.imageViewPhoto);
            ImageLoader.loadImage((String) (item != null ? item.getDrPhoto() : null), (ImageView) photoView, R.drawable.common_loading_bg_base_head);
            holder.setText(R.id.textViewName, item != null ? item.getDrUserName() : null);
            // Example: a read count of 35 gives the text 35 followed directly by the home_read
            // string, with no separator.
            holder.setText(R.id.textViewNum, new StringBuilder()
                    .append(item != null ? item.getReadCount() : null)
                    .append(mContext.getString(R.string.home_read)).toString());
        } else if (viewType != null && viewType.intValue() == 2) {
            holder.setText(R.id.textViewTitle, item != null ? item.getTitle() : null);
            ImageView coverView = (ImageView) holder.getView(R.id.imageViewCover);
            CircleImageView photoView = (CircleImageView) holder.getView(R.id.imageViewPhoto);

            // The type 2 and type 3 branches call getImages on the item directly, so they need a
            // non-null item with a non-null image list. An empty list hides the cover with GONE,
            // which also removes its space; a reused row whose item has images shows the cover
            // again.
            if (item.getImages().size() == 0) {
                coverView.setVisibility(View.GONE);
            } else {
                coverView.setVisibility(View.VISIBLE);
            }

            if (item.getImages().size() > 0) {
                ImageLoader.loadImage(item.getImages() != null ? item.getImages().get(0) : null
                        , coverView, R.drawable.common_loading_bg_base_post);
            }

            ImageLoader.loadImage((String) (item != null ? item.getDrPhoto() : null), (ImageView) photoView, R.drawable.common_loading_bg_base_head);
            holder.setText(R.id.textViewName, item != null ? item.getDrUserName() : null);
            holder.setText(R.id.textViewNum, new StringBuilder()
                    .append(item.getReadCount())
                    .append(mContext.getString(R.string.home_read)).toString());
        } else if (viewType != null && viewType.intValue() == 3) {
            holder.setText(R.id.textViewTitle, item != null ? item.getTitle() : null);
            RoundAngleImageView coverOne = (RoundAngleImageView) holder.getView(R.id.imageViewCoverOne);
            RoundAngleImageView coverTwo = (RoundAngleImageView) holder.getView(R.id.imageViewCoverTwo);
            RoundAngleImageView coverThree = (RoundAngleImageView) holder.getView(R.id.imageViewCoverThree);
            CircleImageView photoView = (CircleImageView) holder.getView(R.id.imageViewPhoto);
            // Each cover loads only when the list is long enough. With two images, coverOne and
            // coverTwo get images 0 and 1 and coverThree is not touched. Images beyond the third
            // are ignored.
            if (item.getImages().size() > 0) {
                ImageLoader.loadImage((String) (item.getImages() != null ? item.getImages().get(0) : null), (ImageView) coverOne, R.drawable.common_loading_bg_base_post);
            }

            if (item.getImages().size() > 1) {
                ImageLoader.loadImage((String) (item.getImages() != null ? item.getImages().get(1) : null), (ImageView) coverTwo, R.drawable.common_loading_bg_base_post);
            }

            if (item.getImages().size() > 2) {
                ImageLoader.loadImage((String) (item.getImages() != null ? item.getImages().get(2) : null), (ImageView) coverThree, R.drawable.common_loading_bg_base_post);
            }

            ImageLoader.loadImage((String) (item != null ? item.getDrPhoto() : null), (ImageView) photoView, R.drawable.common_loading_bg_base_head);
            holder.setText(R.id.textViewName, item != null ? item.getDrUserName() : null);
            holder.setText(R.id.textViewNum, new StringBuilder()
                    .append(item != null ? item.getReadCount() : null)
                    .append(mContext.getString(R.string.home_read)).toString());
        }
    }
}
