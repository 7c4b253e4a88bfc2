/*
 * Resolves Android resource IDs by type and name within the app's own package. Most getters route
 * through getShareId, which asks Resources.getIdentifier and yields 0 when nothing matches.
 * getIdByName and getLayoutResIDByName call getIdentifier directly. getStyleable and
 * getStyleableArray instead read fields of the generated R class through reflection, so a
 * styleable entry can come back as an int or an int[].
 */
package com.talvirio.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import java.lang.reflect.Field;

public class ResourceUtils {

	public static int getLayoutId(Context con, String name) {
		return getShareId(con, "layout", name);
	}

	/**
	 * 通过资源类型和名称获取Id
	 */
	public static int getIdByName(Context context, String className,
			String name) {
		return context.getResources().getIdentifier(name,
				className, context.getPackageName());
	}


	public static int getLayoutResIDByName(Context context, String name) {

		return context.getResources().getIdentifier(name,
				"layout", context.getPackageName());
	}

	public static int getStringId(Context con, String name) {
		return getShareId(con, "string", name);
	}

	public static int getDrawableId(Context context, String name) {
		return getShareId(context, "drawable", name);
	}

	public static int getStyleId(Context con, String name) {
		return getShareId(con, "style", name);
	}

	public static int getStyleableId(Context con, String name) {
		return getShareId(con, "styleable", name);
	}

	public static int[] getStyleableArrayId(Context con, String name) {
		return getStyleableArray(con, name);
	}

	public static int getAnimId(Context con, String name) {
		return getShareId(con, "anim", name);
	}

	public static int getId(Context con, String name) {
		return getShareId(con, "id", name);
	}
	
	public static int getColorId(Context con, String name){
		return getShareId(con, "color", name);
	}

	/**
	 * Builds the class name as packageName + ".R" and finds the nested class whose simple name
	 * equals type. It then returns the static value of the field called name. A missing class or
	 * field, or any reflection error, is printed and gives null.
	 */
	private static Object getResourceId(Context con, String name, String type) {
		String pName = con.getPackageName();
		pName = pName + ".R";
		try {
			Class<?> clazz = Class.forName(pName);
			Class<?>[] classes = clazz.getClasses();
			for (Class<?> child : classes) {
				String simpleName = child.getSimpleName();
				if (simpleName.equals(type)) {
					Field[] f = child.getFields();
					for (Field field : f) {
						String fName = field.getName();
						if (fName.equals(name)) {
							return field.get(null);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The reflected value must be an Integer for this cast and unboxing to succeed; a null result
	 * cannot be unboxed.
	 */
	public static int getStyleable(Context con, String name) {
		return (Integer)getResourceId(con, name, "styleable");
	}
	
	public static int[] getStyleableArray(Context con, String name) {
		// Styleable arrays are generated as int[] fields, so the same lookup serves both this
		// method and getStyleable.
		return (int[])getResourceId(con, name, "styleable");
	}

	@NonNull
	public static String getValueStringByResId(Context context, String resId) {
		// An empty key short-circuits to the empty string; otherwise the name is resolved as a
		// string resource, so an unknown name reaches getString with id 0.
		if (StringUtil.isStringEmpty(resId)){
			return "";
		}
		return context.getString(getStringId(context, resId));
	}

	/**
	 * Returns 0 in three cases: con is null, getIdentifier finds nothing, or it throws.
	 */
	public static int getShareId(Context con, String type, String name) {
		int id = 0;
		try {
			if (con != null) {
				Resources resources = con.getResources();
				String pn = con.getPackageName();
				id = resources.getIdentifier(name, type, pn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

}
