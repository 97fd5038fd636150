/*
 * Callback pair delivering an ImageCommentUrlEntity to onSuccess, or an ApiException to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.system;

import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.ImageCommentUrlEntity;

public interface UploadCommentImageListUI {
    void onSuccess(ImageCommentUrlEntity result);

    void onFailure(ApiException e);
}
