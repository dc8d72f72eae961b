package client.learning.app.host.ui.span;

import app.ui.span.ClickableSpanBase;

/**
 * A link inside a text (an agreement or policy name): shown in the link colour, without an
 * underline; subclasses open what the link names.
 */
public abstract class ClickableLinkSpan extends ClickableSpanBase {
}
