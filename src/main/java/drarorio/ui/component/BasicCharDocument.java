package drarorio.ui.component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * A FixedSizeDocument that keeps only the characters a dBase field name can hold: ASCII letters,
 * digits and the underscore. Other characters are dropped; when none is left, nothing is
 * inserted and a beep sounds.
 */
@SuppressWarnings("serial")
public class BasicCharDocument extends FixedSizeDocument {

  public BasicCharDocument() {
    super();
  }

  public BasicCharDocument(int maxSize) {
    super(maxSize);
  }

  @Override
  public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
    StringBuilder sb = new StringBuilder();
    for (char c : text.toCharArray()) {
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') {
        sb.append(c);
      }
    }
    // The size limit is applied to the filtered text.
    super.insertString(offset, sb.toString(), attributes);
  }
}
