// 替身：AIDE 编译的应用里自带的调试日志读取器（ADRT），没有仓库提供它。
// 这里只留下代码调用的 onContext，什么也不做。
package adrt;

import android.content.Context;

public class ADRTLogCatReader
{
	public static void onContext(Context context, String ide)
	{
	}
}
