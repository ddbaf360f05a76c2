/*
 * Callback that receives the list of media entries when a history query ends.
 */
package com.yw.sdk.video.callback;

import com.yw.sdk.entity.MediaInfo;

import java.util.List;

public interface QueryHistoryListener {
    void onQueryHistoryEnd(List<MediaInfo> mediaInfos);
}
