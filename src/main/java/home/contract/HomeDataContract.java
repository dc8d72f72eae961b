/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package home.contract;

public interface HomeDataContract {
}
