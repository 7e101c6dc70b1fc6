package com.brivonex.selector.lib.adapter

import android.view.View

/**
 * The preview page's holder for one video: play button, progress and player, as the picker library
 * lays them out.
 */
open class PreviewVideoHolder(itemView: View) :
    com.luck.picture.lib.adapter.holder.PreviewVideoHolder(itemView)
