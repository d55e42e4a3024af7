/*
 * A plain-text document that limits its total length. Inserts that would go past maxSize are cut
 * to fit, and the toolkit beeps when nothing can be inserted. A limit of -1 means no limit.
 */
package drarorio.ui.component;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

@SuppressWarnings("serial")
public class FixedSizeDocument extends PlainDocument {

  private int maxSize = -1;

  public FixedSizeDocument() {
    maxSize = -1;
  }

  public FixedSizeDocument(int maxSize) {
    this.maxSize = maxSize;
  }

  @Override
  public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
    // Only used when a limit is set. For example, maxSize 5, length 3 and text "abcd" give
    // spaceLeft 2, so only "ab" is inserted.
    int spaceLeft = maxSize - getLength();

    if (maxSize > -1) {
      if ((text.length() + getLength()) > maxSize) {
        if (spaceLeft > 0) {
          text = text.substring(0, spaceLeft);
        } else {
          text = "";
        }
      }
    }

    // An empty insert also beeps, whether it came in empty or was cut to nothing because the
    // document is full.
    if (text.length() > 0) {
      super.insertString(offset, text, attributes);
    } else {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  /**
   * The number of characters the inputted text can contained.
   * 
   * @return default is infinity
   */
  public int getMaxSize() {
    return this.maxSize;
  }

  // Ensures that any setting is >= 0 or -1
  // -1 indicates unlimited.
  public void setMaxSize(int maxSize) {
    // A limit of 0 is allowed and makes every insert beep.
    if (maxSize < -1) {
      throw new IllegalArgumentException("The number of characters must be at least 0 " + "or -1 for unlimited.");
    } else {
      this.maxSize = maxSize;
    }
  }
}
