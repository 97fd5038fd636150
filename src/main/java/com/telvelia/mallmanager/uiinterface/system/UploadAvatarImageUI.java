/*
 * Callback pair delivering an AvatarUrlEntity to onSuccess, or an ApiException to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.system;

import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.AvatarUrlEntity;

public interface UploadAvatarImageUI {
    void onSuccess(AvatarUrlEntity result);

    void onFailure(ApiException e);
}
