/*
 * Keeps static tables that give each listed ShareType a numeric id and an icon drawable. It turns
 * a list of types into parallel arrays of ids, icons and names whose indexes line up with the list
 * order. The public list getters return fresh copies of the types in enum declaration order, minus
 * any excluded ones, so callers may change them freely.
 */
package com.zs.sharelibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShareTypeUtil {
	private static final List<ShareType> allTypes = new ArrayList<ShareType>();
	/**
	 * Both maps are filled once in the static block below. Every type passed to the array getters
	 * needs an entry, because unboxing a missing value throws NullPointerException.
	 */
	private static final Map<ShareType, Integer> typeIds = new HashMap<ShareType, Integer>();
	private static final Map<ShareType, Integer> typeIcons = new HashMap<ShareType, Integer>();

    static {
        for (ShareType shareType : ShareType.values()) {
            allTypes.add(shareType);
        }

        typeIds.put(ShareType.新浪微博, 1);
        typeIcons.put(ShareType.新浪微博, R.drawable.share_sina_nor);
        typeIds.put(ShareType.微信好友, 2);
        typeIcons.put(ShareType.微信好友, R.drawable.share_wx_nor);
        typeIds.put(ShareType.朋友圈, 3);
        typeIcons.put(ShareType.朋友圈, R.drawable.share_wx_friend_nor);
        typeIds.put(ShareType.QQ, 4);
        typeIcons.put(ShareType.QQ, R.drawable.share_qq_nor);
        typeIds.put(ShareType.QQ空间, 5);
        typeIcons.put(ShareType.QQ空间, R.drawable.share_qzone_nor);
        typeIds.put(ShareType.复制链接, 6);
        typeIcons.put(ShareType.复制链接, R.drawable.share_copy_nor);
        typeIds.put(ShareType.举报, 7);
        typeIcons.put(ShareType.举报, R.drawable.share_report_nor);
        typeIds.put(ShareType.收藏, 8);
        typeIcons.put(ShareType.收藏, R.drawable.share_collect);
    }

	/**
	 * Copies the full list and removes the first occurrence of each given type; a type that is
	 * absent or passed twice leaves the copy unchanged.
	 */
	private static List<ShareType> excludeTypes(ShareType... types) {
		List<ShareType> result = new ArrayList<ShareType>(allTypes);
		for (ShareType shareTypeToExclude : types) {
			result.remove(shareTypeToExclude);
		}
		return result;
	}
	
	public static int[] getIconResIds(List<ShareType> types) {
		int[] iconResIds = new int[types.size()];
		for (int i = 0; i < types.size(); i++) {
			iconResIds[i] = typeIcons.get(types.get(i));
		}
		return iconResIds;
	}
	
	public static int[] getTypeIds(List<ShareType> types) {
		int[] typeIdResult = new int[types.size()];
		for (int i = 0; i < types.size(); i++) {
			typeIdResult[i] = typeIds.get(types.get(i));
		}
		return typeIdResult;
	}
	
	public static String[] getTypeNames(List<ShareType> types) {
		String[] typeNames = new String[types.size()];
		for (int i = 0; i < types.size(); i++) {
			// The label is the enum constant's own identifier, not a resource string.
			typeNames[i] = types.get(i).name();
		}
		return typeNames;
	}
	
	public static List<ShareType> getTypesExcludingCollect() {
		return excludeTypes(ShareType.收藏);
	}

	public static List<ShareType> getAllTypes() {
		// With no arguments nothing is removed, so this returns a new copy holding every type.
		return excludeTypes();
	}
}
