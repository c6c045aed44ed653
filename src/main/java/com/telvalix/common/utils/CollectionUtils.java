/*
 * Offers list helpers that treat a null collection like an empty one: emptiness checks, an
 * element-by-element mapper through the Mapper interface, and a lexicographic list comparison.
 */
package com.telvalix.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * 集合工具
 */
public class CollectionUtils {

    /**
     * 元素转换
     */
    public interface Mapper<T, R> {
        R map(T t);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * 逐个转换列表元素，list 为 null 时返回空列表
     */
    public static <T, R> List<R> mapList(List<T> list, Mapper<T, R> mapper) {
        List<R> result = new ArrayList<>();
        if (list != null) {
            for (T t : list) {
                // The result has one entry per input element, in the same order. Mapper results,
                // including null, are added as they are.
                result.add(mapper.map(t));
            }
        }
        return result;
    }

    /**
     * 按顺序逐个比较两个列表的元素，全部相同且长度相同时返回 0；null 视为空列表
     */
    public static <T> int compareList(List<T> list1, List<T> list2, Comparator<T> comparator) {
        int size1 = list1 == null ? 0 : list1.size();
        int size2 = list2 == null ? 0 : list2.size();
        for (int i = 0; i < Math.min(size1, size2); i++) {
            int result = comparator.compare(list1.get(i), list2.get(i));
            if (result != 0) {
                return result;
            }
        }
        // When one list is a prefix of the other, the shorter one sorts first. For example, [1,2]
        // against [1,2,3] matches on two elements and returns Integer.compare(2,3) = -1.
        return Integer.compare(size1, size2);
    }
}
