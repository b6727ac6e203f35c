/*
 * Three ascending levels, one to three, handed to setPriority implementations.
 */
package unnamed;

interface PriorityAware {
    int PRIORITY_LOW = 1;
    int PRIORITY_MEDIUM = 2;
    int PRIORITY_HIGH = 3;

    void setPriority(int priority);
}
