package app.generic;

/**
 * 暴露泛型递归的声明
 **/
public interface SelfBound<T extends SelfBound> {
}
