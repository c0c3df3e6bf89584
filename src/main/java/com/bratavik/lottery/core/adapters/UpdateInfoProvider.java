/*
 * Supplies the update checker with a download folder and the latest version info. The version info
 * is fetched by a VersionRequest and converted through VersionInfoMapper.
 */
package com.bratavik.lottery.core.adapters;

import com.bratavik.android.core.utils.FileUtil;
import com.bratavik.android.ui.dialog.UpdateService;
import com.bratavik.android.ui.models.RemoteVersionInfo;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.models.VersionInfo;
import com.bratavik.lottery.core.popup.VersionInfoMapper;
import com.bratavik.lottery.core.requests.VersionRequest;

import rx.Observable;
import rx.functions.Func1;

public class UpdateInfoProvider implements UpdateService {

    public UpdateInfoProvider() {
        super();
    }

    @Override
    public String getDownloadPath() {
        String projectPath = FileUtil.getProjectPath(AppEnvironment.getContext(), "/Bratavik/");
        // When FileUtil gives no project path, null is returned instead of a bare "Download/"
        // path.
        if (projectPath == null) {
            return null;
        }
        return projectPath + "Download/";
    }

    @Override
    public Observable<RemoteVersionInfo> fetchVersionInfo() {
        // The raw Func1 casts each body to VersionInfo. A null body maps to a null
        // RemoteVersionInfo through the mapper.
        return VersionRequest.create().asBodyObservable().map(new Func1() {

            @Override
            public Object call(Object versionInfo) {
                return toRemote((VersionInfo) versionInfo);
            }

            public RemoteVersionInfo toRemote(VersionInfo versionInfo) {
                return VersionInfoMapper.toRemoteVersionInfo(versionInfo);
            }
        });
    }

}
