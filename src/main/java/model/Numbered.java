package model;

/**
 * Single method interface to get the number of an object.
 */
public interface Numbered {

    /**
     * Implementations decide what the number means. No range is enforced here.
     */
    int getNumber();

}
