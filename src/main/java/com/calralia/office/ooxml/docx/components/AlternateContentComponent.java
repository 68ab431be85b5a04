/*
 * Builds the shape for an mc:AlternateContent element from its usable alternatives: DrawingML
 * choices that require wps, wpg or wpc, plus a VML picture in the fallback. Choices with any other
 * requirement are removed from the element itself, so the change stays in the document model. The
 * first shape found sets shapeType; one shape becomes shapeComponent directly, and several are
 * grouped in a MultiComponent.
 */
package com.calralia.office.ooxml.docx.components;

import com.calralia.office.ooxml.components.Component;
import com.calralia.office.ooxml.components.ComponentContext;
import com.calralia.office.ooxml.components.MultiComponent;
import com.calralia.office.ooxml.docx.tools.DrawingML;
import com.calralia.office.ooxml.docx.tools.PictVML;

import java.util.ArrayList;
import java.util.List;

import org.docx4j.IndexedNode;
import org.docx4j.XmlUtils;
import org.docx4j.mce.AlternateContent;
import org.docx4j.wml.Drawing;
import org.docx4j.wml.Pict;

public class AlternateContentComponent extends ShapeComponent_Root {

    public AlternateContentComponent(ComponentContext parentContext, IndexedNode<Object> _node, int _componentNumber) {
        super(parentContext, _node, _componentNumber);

        final List<Component> shapes = new ArrayList<>(2);
        final AlternateContent alternateContent = (AlternateContent)getObject();
        final List<AlternateContent.Choice> choices = alternateContent.getChoice();
        for(int i=0; i<choices.size(); i++) {
            final AlternateContent.Choice choice = choices.get(i);
            final String requires = choice.getRequires();
            // Removing a choice shifts the next one into slot i, so i steps back: with requires
            // [v, wps], v at 0 is removed and wps is checked next at 0.
            if(!(requires.equals("wps") || requires.equals("wpg")) && !requires.equals("wpc"))
                choices.remove(i--);
            else {
                List<Object> any = choice.getAny();
                final Object o = any.get(0);
                if (o instanceof Drawing) {
                    shapes.add(new ShapeComponent(new DrawingML.DrawingML_root((Drawing)o), getComponentNumber()));
                }
            }
        }

        final AlternateContent.Fallback fallback = alternateContent.getFallback();
        if (fallback != null) {
            List<Object> any = fallback.getAny();
            // The fallback is used only when it holds exactly one element, which is unwrapped from
            // any JAXBElement before the Pict test.
            if (any.size() == 1) {
                final Object o = XmlUtils.unwrap(any.get(0));
                if (o instanceof Pict) {
                    final PictVML.VMLShape vmlShape = new PictVML.VMLShape(((Pict)o).getAnyAndAny());
                    shapes.add(new ShapeComponent(vmlShape.getVMLShapeImpl(), getComponentNumber()));
                }
            }
        }
        // Choices are collected before the fallback, so a DrawingML shape sets the type; with no
        // shape, both fields keep what the superclass constructor left.
        if (!shapes.isEmpty()) {
            shapeType = ((ShapeComponent)shapes.get(0)).getType();
            if (shapes.size() == 1) {
                shapeComponent = shapes.get(0);
            } else {
                shapeComponent = new MultiComponent(shapes);
            }
        }
    }
}
