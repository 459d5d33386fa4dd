/*
 * Converts beans to JSON and back by reflection over declared fields, through a single shared
 * instance. Serializing recurses through toJsonObject and toJsonValue, writing simple values as
 * text and arrays or collections as JSON arrays. Parsing takes the field map for the class from an
 * LRU cache of up to 10 classes, or builds it with buildFieldMap, then creates the bean with its
 * no-arg constructor and lets fillField set each field by its kind, recursing into nested beans.
 * Element classes of generic collections are read from the field's generic type text and cached by
 * name, up to 40 entries.
 */
package json;

import android.util.LruCache;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import plugin.push.FieldAccessor;

public final class JsonMapper {
	private static JsonMapper instance;
	
	static {
		instance = new JsonMapper();
	}
	
	/**
	 * A miss or eviction only costs a rebuild through buildFieldMap, since the map depends on the
	 * class alone.
	 */
	LruCache<Class, Map<String, FieldMap>> beanCache;
	LruCache<String, Class> classCache;
	
	private JsonMapper() {
		beanCache = new LruCache<Class, Map<String, FieldMap>>(10);
		classCache = new LruCache<String, Class>(40);
	}
	
	public static JsonMapper getInstance() {
		return instance;
	}
	
	public final String toJsonString(Object obj) {
		return toJsonObject(obj).toString();
	}
	
	/**
	 * A null bean gives an empty object. Private fields are opened with setAccessible, and an
	 * exception on one field skips just that field while the rest are still written.
	 */
	public final JSONObject toJsonObject(Object bean) {
		JSONObject jsonObj = null;
		if(bean == null) {
			jsonObj = new JSONObject();
		} else {
			Class cls = bean.getClass();
			jsonObj = new JSONObject();
			for(Field field : cls.getDeclaredFields()) {
				int modifier = field.getModifiers();
				try {
					if(!Modifier.isPublic(modifier)) field.setAccessible(true);
					Object val = field.get(cls.cast(bean));
					if(val == null) val = "";
					// A static field of a bean type (such as an enum constant) would lead back here without end.
					if(Modifier.isStatic(modifier) && !isSimpleValue(val)) continue;
					String field_name = field.getName();
					// Simple values are stored as their toString text, e.g. an int 5 becomes "5".
					String field_value = val.toString();
					//如果是简单类型，直接加到jsonObj
					if(isSimpleValue(val)) {
						jsonObj.put(field_name, field_value);
					} else {
						if(field_value == null) {
							jsonObj.put(field_name, "");
						} else {
							//字段类型是复杂型。例如是类的实例
							jsonObj.put(field_name, toJsonValue(val));
						}
					}
				} catch (Exception e) {

				}
			}
		}
		return jsonObj;
	}

	/**
	 * Strings and boxed primitives return their text; arrays and collections become JSON arrays
	 * whose items recurse through here; anything else becomes a nested object. For an int[] {1, 2}
	 * the result is a JSONArray holding "1" and "2".
	 */
	private Object toJsonValue(Object item) {
		if(isSimpleValue(item)) return item == null ? "" : item.toString();
		if(item.getClass().isArray()) {
			JSONArray arr = new JSONArray();
			for(int i = 0; i < Array.getLength(item); i++) arr.put(toJsonValue(Array.get(item, i)));
			return arr;
		}
		if(item instanceof Collection) {
			JSONArray arr = new JSONArray();
			for(Object o : (Collection) item) arr.put(toJsonValue(o));
			return arr;
		}
		return toJsonObject(item);
	}

	/**
	 * Compares the exact runtime class against the listed types; null also counts as simple.
	 */
	private static boolean isSimpleValue(Object value) {
		boolean isSimpleValue = false;
		if (value != null) {
			Class<?>[] simpleTypes = { Boolean.class, Byte.class,
					Short.class, Character.class, Integer.class, Double.class,
					Float.class, Long.class, String.class };
			for (Class<?> cls : simpleTypes) {
				if (value.getClass().equals(cls)) {
					isSimpleValue = true;
					break;
				}
			}
		} else {
			isSimpleValue = true;
		}
		return isSimpleValue;
	}
	
	/**
	 * Returns null when the text is not a JSON object or the class cannot be created through an
	 * accessible no-arg constructor. A failure on one field is printed and the other fields are
	 * still filled.
	 */
	public final <T> T fromJson(Class<T> cls, String json) {
		//获取缓存。
		Map<String, FieldMap> classMap = beanCache.get(cls);
		//如果缓存不命中，生成。
		if(classMap == null) {
			classMap = buildFieldMap(cls);
			beanCache.put(cls, classMap);
			//缓存TypeMap
		}
		T bean = null;
		JSONObject jsonObj = null;
		//获取Entry的Set
		Set<Entry<String, FieldMap>> mEnSet = classMap.entrySet();
		try {
			jsonObj = new JSONObject(json);
		} catch (JSONException e) {
			return bean;
		}
		//只有Json合法时才进行下一步操作
		try {
			bean = cls.newInstance();
		} catch (InstantiationException e) {
			return bean;
		} catch (IllegalAccessException e) {
			return bean;
		}
		//反射填充TypeMap到新对象中。
		for (Entry<String, FieldMap> mEn : mEnSet) {
			try {
				String key = mEn.getKey();
				FieldMap value = mEn.getValue();
				fillField(key, jsonObj, value, bean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//返回生成的对象。
		return bean;
	}
	
	/**
	 * 使用FieldMap数据来填充对象。
	 */
	private void fillField(String fieldName, JSONObject json, FieldMap tpMap, Object pojo) throws IllegalAccessException, InstantiationException {
		// A key absent from the JSON, or of the wrong JSON type, leaves the field at its default,
		// because each case breaks out on JSONException.
		switch(tpMap.type) {
		//对于存储为单元素的域，直接填充
		case FieldMap.NORMAL:
			Object json_base;
			try {
				json_base = json.get(fieldName);
			} catch(JSONException ignored) {
				//缺省字段
				break;
			}
			
				try {
					// A direct set is tried first; if it throws, the value's text is parsed into
					// the field's kind. For an int field given "12" the direct set fails and
					// Integer.parseInt yields 12; a field type outside these checks stays
					// unchanged.
					FieldAccessor.setFieldValue(tpMap.field, pojo, json_base);
				} catch (Exception ignored) {
					Field field = tpMap.field;
					Class type = field.getType();
					if(TypeChecker.isInteger(type)) {
						try {
							FieldAccessor.setFieldValue(field, pojo, Integer.parseInt(json_base.toString()));
						} catch (Exception e) {
							try {
								// A number beyond int range, such as 3000000000, fails
								// Integer.parseInt, so it is parsed as a long and cut to an int
								// with intValue.
								FieldAccessor.setFieldValue(field, pojo, ((Long) Long.parseLong(json_base.toString())).intValue());
							} catch (IllegalAccessException e1) {
								e1.printStackTrace();
							}
						}
					} else if(TypeChecker.isBoolean(type)) {
						try {
							FieldAccessor.setFieldValue(field, pojo, Boolean.parseBoolean(json_base.toString()));
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					} else if(TypeChecker.isFloatingPoint(type)) {
						try {
							FieldAccessor.setFieldValue(field, pojo, Double.parseDouble(json_base.toString()));
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					} else if(TypeChecker.isLong(type)) {
						try {
							FieldAccessor.setFieldValue(field, pojo, Long.parseLong(json_base.toString()));
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					} else if(TypeChecker.isString(type)) {
						try {
							FieldAccessor.setFieldValue(field, pojo, json_base.toString());
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
 			break;
			//作为列表的域
		case FieldMap.LIST:
			JSONArray jsonArray_list;
			try {
				jsonArray_list = json.getJSONArray(fieldName);
			} catch(JSONException ignored) {
				//缺省字段
				break;
			}
			int len_list = jsonArray_list.length();
			// 元素类型取自泛型参数
			Class<?> type_list = getGenericClass(tpMap.field);
			ArrayList<Object> as = new ArrayList<Object>();
			for(int x = 0;x < len_list; x++) {
				// getArrayValue yields null for an element it cannot read as the element kind, so
				// the list keeps a null at that index.
				as.add(getArrayValue(type_list, jsonArray_list, x));
			}
			// A Set-typed field receives a LinkedHashSet, which keeps JSON order and drops
			// duplicates; any other collection field receives the ArrayList itself.
			FieldAccessor.setFieldValue(tpMap.field, pojo, Set.class.isAssignableFrom(tpMap.field.getType()) ? new LinkedHashSet<Object>(as) : as);
			break;
		case FieldMap.ARRAY_NORMAL:
			JSONArray jsonArray;
			try {
				jsonArray = json.getJSONArray(fieldName);
			} catch(JSONException ignored) {
				//缺省字段
				break;
			}
			int len = jsonArray.length();
			Class<?> type = tpMap.field.getType().getComponentType();
			// With a primitive component type such as int this makes an int[], and Array.set
			// unboxes each value into it.
			Object tmp_array = Array.newInstance(type, len);
			for(int x = 0;x < len; x++) {
				Array.set(tmp_array, x, getArrayValue(type, jsonArray, x));
			}
			FieldAccessor.setFieldValue(tpMap.field, pojo, tmp_array);
			break;
		//递归解析CUSTOM
		case FieldMap.CUSTOM:
			Map<String, FieldMap> cusMap = tpMap.classMap;
			Object custom_pojo;
			// The nested object is created and assigned even when the key is absent; its fields
			// then stay at their defaults, because each inner JSONException is caught below.
			custom_pojo = tpMap.field.getType().newInstance();
			for(Entry<String, FieldMap> mEn : cusMap.entrySet()) {
				try {
					fillField(mEn.getKey(), json.getJSONObject(fieldName), mEn.getValue(), custom_pojo);
				} catch (JSONException ignored) {
					//缺省字段
				}
			}
			FieldAccessor.setFieldValue(tpMap.field, pojo, custom_pojo);
			break;
		case FieldMap.ARRAY_CUSTOM:
			Map<String, FieldMap> arrayCusMap = tpMap.classMap;
			Object arrayCustom;
			JSONArray jArray;
			Class<?> cus_type = tpMap.field.getType().getComponentType();
			try {
				jArray = json.getJSONArray(fieldName);
			} catch(JSONException ignored) {
				//缺省字段
				break;
			}
			int arrayLength = jArray.length();
			// The array is sized before the loop, so an item that is not a JSON object leaves a
			// null slot at its index.
			arrayCustom = Array.newInstance(cus_type, arrayLength);
			for(int x = 0; x < arrayLength; x++) {
				JSONObject jObject;
				try {
					jObject = jArray.getJSONObject(x);
				} catch(JSONException ignored) {
					//当前字段缺省，进行下一项的处理
					continue;
				}
				Object custom_item = tpMap.field.getType().getComponentType().newInstance();
				for(Entry<String, FieldMap> mEn : arrayCusMap.entrySet()) {
					fillField(mEn.getKey(), jObject, mEn.getValue(), custom_item);
				}
				Array.set(arrayCustom, x, custom_item);
			}
			FieldAccessor.setFieldValue(tpMap.field, pojo, arrayCustom);
			break;
		case FieldMap.COLLECTION_CUSTOM:
			Map<String, FieldMap> cusColMap = tpMap.classMap;
			Object custom_col_pojo;
			JSONArray jCol;
			try {
				jCol = json.getJSONArray(fieldName);
			} catch(JSONException ignored) {
				//缺省
				break;
			}
			int cusLength = jCol.length();
			ArrayList<Object> cusList = new ArrayList<Object>();
			for(int x = 0; x < cusLength; x++) {
				JSONObject jObject;
				try {
					// Items that are not JSON objects are skipped, so the list can end up shorter
					// than the JSON array.
					jObject = jCol.getJSONObject(x);
				} catch(JSONException ignored) {
					//当前字段缺省，进行下一项的处理
					continue;
				}
				custom_col_pojo = getGenericClass(tpMap.field).newInstance();
				for(Entry<String, FieldMap> mEn : cusColMap.entrySet()) {
					fillField(mEn.getKey(), jObject, mEn.getValue(), custom_col_pojo);
				}
				cusList.add(custom_col_pojo);
			}
			FieldAccessor.setFieldValue(tpMap.field, pojo, Set.class.isAssignableFrom(tpMap.field.getType()) ? new LinkedHashSet<Object>(cusList) : cusList);
			break;
		}
		return;
	}
	
	/**
	 * Returns element x read as the kind that type names, with short and byte read as int and
	 * float as double. It returns null when type is none of these kinds or when the element cannot
	 * be read that way, printing the error.
	 */
	private static Object getArrayValue(Class type, JSONArray jArray, int x) {
		if(TypeChecker.isInteger(type)) {
			try {
				return jArray.getInt(x);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(TypeChecker.isBoolean(type)) {
			try {
				return jArray.getBoolean(x);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(TypeChecker.isFloatingPoint(type)) {

			try {
				return jArray.getDouble(x);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(TypeChecker.isLong(type)) {
			try {
				return jArray.getLong(x);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(TypeChecker.isString(type)) {
			try {
				return jArray.getString(x);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 递归生成类的结构
	 */
	private Map<String, FieldMap> buildFieldMap(Class cls) {
		Map<String, FieldMap> beanMap = new HashMap<String, FieldMap>();
			for(Field field : cls.getDeclaredFields()){
				Class<?> fieldClass = field.getType();
				String fieldName = field.getName();
				if(TypeChecker.isSupported(fieldClass)) {
					beanMap.put(fieldName, new FieldMap(FieldMap.NORMAL, field));
				} else {
					if(fieldClass.isArray()) {
						Class type_list = fieldClass.getComponentType();
						if(TypeChecker.isSupported(type_list)) {
							beanMap.put(fieldName, new FieldMap(FieldMap.ARRAY_NORMAL, field));
						} else {
							FieldMap typeMap = new FieldMap(FieldMap.ARRAY_CUSTOM, field, fieldClass.getComponentType() == cls ? beanMap : buildFieldMap(fieldClass.getComponentType()));
							beanMap.put(fieldName, typeMap);
						}
					} else if(Collection.class.isAssignableFrom(fieldClass)) {
						//list
						Class type_list = getGenericClass(field);
						if(TypeChecker.isSupported(type_list)) {
							beanMap.put(fieldName, new FieldMap(FieldMap.LIST, field));
						} else {
							FieldMap typeMap = new FieldMap(FieldMap.COLLECTION_CUSTOM, field, type_list == cls ? beanMap : buildFieldMap(type_list));
							beanMap.put(fieldName, typeMap);
						}
					} else {
						//属性不是集合
						//仅CUSTOM分支
						FieldMap typeMap = new FieldMap(FieldMap.CUSTOM, field, fieldClass == cls ? beanMap : buildFieldMap(fieldClass));
						beanMap.put(field.getName(), typeMap);
					}
				}
		}
		return beanMap;
	}
	
	/**
	 * 获取Filed相关的泛型
	 */
	private Class getGenericClass(Field field) {
		// Takes the text between the last '<' and the next '>', so List<String> gives
		// java.lang.String and Map<String, List<Integer>> gives java.lang.Integer; a type with no
		// angle brackets gives null.
		String fullName = field.getGenericType().toString();

		if(!fullName.contains("<") || !fullName.contains(">")) return null;
		int startIndex = fullName.lastIndexOf('<');
		int endIndex = fullName.indexOf('>', startIndex);
		String classInfo = fullName.substring(startIndex + 1, endIndex);
		try {
			Class cls = classCache.get(classInfo);
			if(cls == null){
				cls = Class.forName(classInfo);
				classCache.put(classInfo, cls);
			}
			return cls;
		} catch(ClassNotFoundException e) {
			// A bare wildcard "?" fails Class.forName and falls back to String; any other unknown
			// name gives null.
			if(classInfo.toLowerCase().equals("?")) {
				return String.class;
			}
		}
		return null;
	}
}
