/*
 * Walks a report tree by reflection and feeds it to a VisitRendering. acceptVisit calls the
 * visitor's preVisit for the report's exact class, then goes through annotated fields, superclass
 * fields first. List fields recurse into each child, while element and attribute fields are handed
 * over as values. It then calls postVisit. Fields with none of the three annotations, such as
 * aliased references, are never visited.
 */
package com.torrazo.sopcreport;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import smirnoff.Smirnoff;
import smirnoff.XMLAttributeName;
import smirnoff.XMLElementListType;
import smirnoff.XMLElementName;

public class Visitable {



    // acceptVisit() visits this instance and all its children and sends what
    // they contain to the visitor
    //
    public void acceptVisit(String elemName, VisitRendering visitor) {
        try {
            // The parameter types use the exact runtime class, so getMethod finds only a public
            // preVisit declared for that class. A report class without one fails with
            // NoSuchMethodException, which is wrapped in a RuntimeException below.
            Class<?>[] visitorParms = new Class<?>[] {this.getClass(), String.class};
            Class<?> visClass = visitor.getClass();
            Method preVisit = visClass.getMethod("preVisit", visitorParms);
            // When false, neither the children nor postVisit are visited.
            boolean isTraversable = ((Boolean)preVisit.invoke(visitor, this, elemName)).booleanValue();
            if (!isTraversable) {
                return;
            }

            

            // get the list of fields (biggest superclass first)
            //
            Field[] myFields = Smirnoff.getFieldsSuperclassFirst(visitorParms[0]);

            // for each field ...
            for (Field f : myFields) {
                XMLElementListType listAnn = f.getAnnotation(XMLElementListType.class);
                XMLElementName elemAnn = f.getAnnotation(XMLElementName.class);
                XMLAttributeName attrAnn = f.getAnnotation(XMLAttributeName.class);

                if (listAnn != null) {
                    @SuppressWarnings("unchecked")
                    Iterable<? extends Visitable> listf = (Iterable<? extends Visitable>)f.get(this);
                    boolean gotOne = false;
                    if (listf != null) {
                        for (Visitable visf : listf) {
                            // Each child gets the list field's XMLElementName value as its element
                            // name.
                            visf.acceptVisit(elemAnn.value(), visitor);
                            gotOne = true;
                        }
                    }
                    // A null list and an empty list both lead to one noElement call.
                    if (!gotOne) {
                        visitor.noElement(elemAnn.value());
                    }
                } else if (elemAnn != null) {
                    visitor.dataOnlyElement(f.get(this), elemAnn.value());
                } else if (attrAnn != null) {
                    visitor.acceptAttribute(f.get(this), attrAnn.value());
                }
            }
            Method postVisit = visClass.getMethod("postVisit", visitorParms);
            postVisit.invoke(visitor, this, elemName);
        } catch (InvocationTargetException invex) {
            Throwable cause = invex.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException)cause;
            }
            throw new RuntimeException(cause);
        } catch (RuntimeException rtex) {
            throw rtex;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        } 
    }

}
