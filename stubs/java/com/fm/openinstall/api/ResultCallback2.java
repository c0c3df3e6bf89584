// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves.
package com.fm.openinstall.api;

import com.fm.openinstall.result.ApiResult;

/** Receives the answer of an ApiClient call. */
public interface ResultCallback2 {
    void onResult(ApiResult apiResult);
}
