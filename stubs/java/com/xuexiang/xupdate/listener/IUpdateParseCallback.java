// Stand-in for XUpdate (not served by any registry here): only the members this app calls.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    /** entity may be null: nothing could be parsed. */
    void onParseResult(UpdateEntity entity);
}
