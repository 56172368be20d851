/*
 * Listener that makes its line call createSpans whenever a span reports a change.
 */
package com.solvilix.reader.render;

class LineRelayout implements LayoutElement.Listener {

    final LayoutLine line;

    LineRelayout(LayoutLine line) {
        this.line = line;
    }

    @Override
    public void onChanged() {
        line.createSpans();
    }

}
