/*
 * Callback pair with prefixed names taking a boxed Boolean or an ApiException.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.exception.ApiException;

public interface CommitCodeUI {
    void onCommitCodeSuccess(Boolean result);

    void onCommitCodeFailed(ApiException e);
}
