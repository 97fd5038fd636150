// Stand-in for JPush's TagAliasCallback: told the outcome of an alias/tags binding (0 = done).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
