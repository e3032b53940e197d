/*
 * Stand-in for Firebase components' ComponentFactory: create builds a component.
 */
package c5;

public interface e_2 {
    Object create(c_2 container);
}
