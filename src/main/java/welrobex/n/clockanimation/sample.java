/*
 * Declares an empty public class with no fields or methods.
 */
package welrobex.n.clockanimation;

public class sample {}
