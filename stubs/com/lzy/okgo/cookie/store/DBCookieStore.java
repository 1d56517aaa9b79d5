// Stand-in for the OkGo HTTP library: a small working replacement over OkHttp 3.12, with the members this app calls.
package com.lzy.okgo.cookie.store;

import android.content.Context;

/**
 * The app's persistent cookie store; here its cookies are kept in memory like MemoryCookieStore.
 */
public class DBCookieStore extends MemoryCookieStore {

    /**
     * The context is ignored here, while OkGo's DBCookieStore uses it to keep cookies in a
     * database.
     */
    public DBCookieStore(Context context) {
    }
}
