/*
 * Stand-in for Luban's top.zibin.luban.CompressionPredicate (Luban is not served here): decides
 * whether the file at a path is compressed at all.
 */
package top.zibin.luban;

public interface CompressionPredicate {

    /**
     * @return true to compress the file at path, false to pass it through unchanged
     */
    boolean apply(String path);
}
