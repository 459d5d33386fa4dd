/*
 * Reflection helpers for matching argument types against parameter lists. isApplicable tests
 * whether actual argument types fit a parameter list under Java's boxing and widening rules.
 * compareSpecificity ranks two fitting lists by a distance cost computed in matchCost. The static
 * block builds the primitive-to-wrapper map and its reverse, which isAssignable and unwrap share.
 * makeAccessible opens public members declared in package-private classes.
 */
package plugin.push;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class MethodMatcher {
    /**
     * Primitive types in widening order, with boolean left out; matchCost steps along this array,
     * so each hop to the next entry counts as one widening step.
     */
    private static final Class<?>[] primitiveTypes = new Class[]{Byte.TYPE, Short.TYPE, Character.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE};
    private static final Map<Class<?>, Class<?>> primitiveToWrapper = new HashMap();
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive;

    static {
        primitiveToWrapper.put(Boolean.TYPE, Boolean.class);
        primitiveToWrapper.put(Byte.TYPE, Byte.class);
        primitiveToWrapper.put(Character.TYPE, Character.class);
        primitiveToWrapper.put(Short.TYPE, Short.class);
        primitiveToWrapper.put(Integer.TYPE, Integer.class);
        primitiveToWrapper.put(Long.TYPE, Long.class);
        primitiveToWrapper.put(Double.TYPE, Double.class);
        primitiveToWrapper.put(Float.TYPE, Float.class);
        // void maps to itself, so the equality check below keeps it out of the reverse map.
        primitiveToWrapper.put(Void.TYPE, Void.TYPE);
        wrapperToPrimitive = new HashMap();
        Iterator<Class<?>> iterator = primitiveToWrapper.keySet().iterator();
        while (iterator.hasNext()) {
            Class<?> primitiveClass = (Class) iterator.next();
            Class wrapperClass = (Class) primitiveToWrapper.get(primitiveClass);
            if (!primitiveClass.equals(wrapperClass)) {
                wrapperToPrimitive.put(wrapperClass, primitiveClass);
            }
        }
    }

    /**
     * True only for a non-null, public, non-synthetic member.
     */
    static boolean isPublicMember(Member member) {
        if ((member != null) && (Modifier.isPublic(member.getModifiers())) && (!member.isSynthetic())) {
            return true;
        }
        return false;
    }

    /**
     * The argument must be a Member such as a Field, Method or Constructor, since it is cast to
     * one. Mask 0x7 covers the public, private and protected bits, so the class test passes only
     * for a package-private declaring class. Returns true only when setAccessible succeeded here;
     * an already accessible object, any other case and a SecurityException all give false.
     */
    static boolean makeAccessible(AccessibleObject accessibleObject) {
        boolean flag = false;
        if (accessibleObject != null && !accessibleObject.isAccessible()) {
            Member member = (Member) accessibleObject;
            // 公有成员位于包级私有类中时才尝试放开访问
            if ((!accessibleObject.isAccessible()) && (Modifier.isPublic(member.getModifiers()))
                    && ((0x7 & member.getDeclaringClass().getModifiers()) == 0)) {
                try {
                    accessibleObject.setAccessible(true);
                    return true;
                } catch (SecurityException e) {
                    return false;

                }
            }
        }
        return false;
    }

    /**
     * Lengths must match first, and null arrays then count as empty. Each pair is checked with
     * boxing allowed, and the first pair that does not fit rejects the whole list.
     */
    static boolean isApplicable(Class<?>[] classArray, Class<?>[] toClassArray, boolean autoboxing) {
        if (!ClassArrays.isSameLength(classArray, toClassArray))
            return false;
        if (classArray == null)
            classArray = ClassArrays.EMPTY_CLASS_ARRAY;
        if (toClassArray == null)
            toClassArray = ClassArrays.EMPTY_CLASS_ARRAY;
        for (int i = 0; i < classArray.length; i++)
            if (!isAssignable(classArray[i], toClassArray[i], true))
                return false;
        return true;
    }

    /**
     * A null source stands for a null argument, which fits any reference type. Boxing or unboxing
     * is applied first, so Integer to long unwraps to int and then passes the int widening rule; a
     * reference that is not a wrapper cannot reach a primitive. The table below follows Java's
     * primitive widening, so byte to char is refused and char to int is allowed.
     */
    private static boolean isAssignable(Class<?> cls, Class<?> toClass, boolean autoboxing) {
        if (toClass == null)
            return false;
        if (cls == null)
            return !toClass.isPrimitive();
        if ((cls.isPrimitive()) && (!toClass.isPrimitive())) {
            cls = primitiveToWrapper.get(cls);
            if (cls == null)
                return false;
        }
        if ((toClass.isPrimitive()) && (!cls.isPrimitive())) {
            cls = unwrap(cls);
            if (cls == null)
                return false;
        }
        if (cls.equals(toClass))
            return true;
        if (cls.isPrimitive()) {
            if (!toClass.isPrimitive())
                return false;
            if (Integer.TYPE.equals(cls))
                return (Long.TYPE.equals(toClass)) || (Float.TYPE.equals(toClass)) || (Double.TYPE.equals(toClass));
            if (Long.TYPE.equals(cls))
                return (Float.TYPE.equals(toClass)) || (Double.TYPE.equals(toClass));
            if (Boolean.TYPE.equals(cls))
                return false;
            if (Double.TYPE.equals(cls))
                return false;
            if (Float.TYPE.equals(cls))
                return Double.TYPE.equals(toClass);
            if (Character.TYPE.equals(cls))
                return (Integer.TYPE.equals(toClass)) || (Long.TYPE.equals(toClass)) || (Float.TYPE.equals(toClass)) || (Double.TYPE.equals(toClass));
            if (Short.TYPE.equals(cls))
                return (Integer.TYPE.equals(toClass)) || (Long.TYPE.equals(toClass)) || (Float.TYPE.equals(toClass)) || (Double.TYPE.equals(toClass));
            if (Byte.TYPE.equals(cls))
                return (Short.TYPE.equals(toClass)) || (Integer.TYPE.equals(toClass)) || (Long.TYPE.equals(toClass)) || (Float.TYPE.equals(toClass)) || (Double.TYPE.equals(toClass));
            return false;
        }
        return (toClass.isAssignableFrom(cls));
    }

    /**
     * Returns null for any class that is not a primitive wrapper.
     */
    private static Class<?> unwrap(Class<?> cls) {
        return (Class) wrapperToPrimitive.get(cls);
    }

    /**
     * Negative when left lies closer to the actual argument types, positive when right does, and
     * zero on a tie.
     */
    static int compareSpecificity(Class<?>[] left, Class<?>[] right, Class<?>[] actual) {
        float leftCost = matchCost(actual, left);
        float rightCost = matchCost(actual, right);
        return leftCost < rightCost ? -1 : rightCost < leftCost ? 1 : 0;
    }

    /**
     * Requires destArgs to be at least as long as srcArgs, with no null entries.
     */
    private static float matchCost(Class<?>[] srcArgs, Class<?>[] destArgs) {
        float totalCost = 0.0F;
        for (int i = 0; i < srcArgs.length; i++) {
            Class<?> srcClass = srcArgs[i];
            Class<?> destClass = destArgs[i];
            if (!destClass.isPrimitive()) {
                float cost = 0.0F;
                // For a reference parameter, each superclass hop costs 1, and reaching an
                // interface the source implements adds 0.25 and stops. ArrayList against Object
                // costs 3 (AbstractList, AbstractCollection, Object), while ArrayList against List
                // costs 0.25.
                while ((srcClass != null) && (!destClass.equals(srcClass))) {
                    if ((destClass.isInterface()) && (isAssignable(srcClass, destClass, true))) {
                        cost += 0.25F;
                        break;
                    }
                    cost += 1.0F;
                    srcClass = srcClass.getSuperclass();
                }
                // Running off the superclass chain without a match adds a further 1.5.
                if (srcClass == null)
                    cost += 1.5F;
                totalCost += cost;
            } else {
                float cost = 0.0F;
                // For a primitive parameter, unboxing a wrapper costs 0.1.
                if (!srcClass.isPrimitive()) {
                    srcClass = unwrap(srcClass);
                    cost += 0.1F;
                }
                int k = 0;
                // Each widening step along primitiveTypes adds 0.1, so int to long costs 0.1, int
                // to double costs 0.3 (through long and float), and Integer to long costs 0.2.
                while ((srcClass != destClass) && (k < primitiveTypes.length)) {
                    if (srcClass == primitiveTypes[k]) {
                        cost += 0.1F;
                        if (k < primitiveTypes.length - 1)
                            srcClass = primitiveTypes[(k + 1)];
                    }
                    k++;
                }
                totalCost += cost;
            }
        }
        return totalCost;
    }
}
