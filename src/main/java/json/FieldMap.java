/*
 * Pairs a reflected field with a storage-kind code and, for kinds that hold nested beans, the
 * field map of that nested class, which JsonMapper builds and walks. Both constructors make the
 * field accessible so later reflective reads and writes reach private fields.
 */
package json;

import java.lang.reflect.Field;
import java.util.Map;

public final class FieldMap {
	
	public FieldMap(int type, Field field) {
		this.type = type;
		this.field = field;
		if(!field.isAccessible()) field.setAccessible(true);
	}

	public FieldMap(int type, Field field, Map<String, FieldMap> classMap) {
		this.field = field;
		this.type = type;
		this.classMap = classMap;
		if(!field.isAccessible()) field.setAccessible(true);
	}
	
	@Override
	public final String toString() {
		return "TypeMap [type=" + type + ", field=" + field + ", classMap="
				+ classMap + "]";
	}

	// 字段的存储类型
	static final int NORMAL = 1;
	static final int LIST = 2;
	static final int ARRAY_NORMAL = 3;
	static final int CUSTOM = 4;
	static final int COLLECTION_CUSTOM = 5;
	static final int ARRAY_CUSTOM = 6;

	int type;
	Field field;
	Map<String, FieldMap> classMap;
}
