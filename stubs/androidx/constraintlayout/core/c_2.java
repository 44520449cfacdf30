// Stand-in for ConstraintLayout core's shrunk solver class (c): the system that widgets add their
// equations to. This stand-in solves nothing; callers only pass it along.
package androidx.constraintlayout.core;

public class c_2 {
}
