/*
 * Glazed Lists matcher editor that turns a search text, a match mode and an active flag into
 * project filtering. Each change builds a new ProjectMatcher from the current state and fires the
 * narrowest fitting event (constrained, relaxed, changed or match-all), so the filtered list
 * re-checks only what it must. The active flag is passed on as the matcher's case sensitivity, and
 * it also decides whether setText keeps the text as typed or lowercases it.
 */
package de.syrezo.rubens.nodes;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.rubens.core.TextUtil;

public class ProjectMatcherEditor extends AbstractMatcherEditor<Leaf>
{
  /**
   * Modes are compared by identity, so only the three instances below drive the behaviour; the
   * label is what toString shows.
   */
  public class MatchMode
  {
    private String label;
    
    public MatchMode(String label)
    {
      this.label = label;
    }
    
    @Override
    public String toString()
    {
      return this.label;
    }
  }
  
  public final MatchMode containsMode = new MatchMode("Enthält");
  public final MatchMode startsWithMode = new MatchMode("Beginnt mit");
  public final MatchMode exactMode = new MatchMode("Exakt");
  public final MatchMode[] modes = { this.containsMode, this.startsWithMode, this.exactMode };
  private boolean active = false;
  private MatchMode mode = this.containsMode;
  private String text;
  
  public boolean isActive()
  {
    return this.active;
  }
  
  public void setActive(boolean active)
  {
    boolean oldActive = this.active;
    this.active = active;
    // Only a real flip fires: switching off relaxes the filter and switching on constrains it,
    // since a case-sensitive match can only drop rows.
    if ((oldActive) && (!active)) {
      fireRelaxed(createMatcher());
    } else if ((!oldActive) && (active)) {
      fireConstrained(createMatcher());
    }
  }
  
  public MatchMode getMode()
  {
    return this.mode;
  }
  
  /**
   * The modes nest as contains, then starts-with, then exact, each matching a subset of the one
   * before. A move toward exact fires constrained, a move back fires relaxed, and an unchanged
   * mode fires nothing.
   */
  public void setMode(MatchMode mode)
  {
    MatchMode oldMode = this.mode;
    this.mode = mode;
    if ((oldMode == this.containsMode) && (mode == this.startsWithMode)) {
      fireConstrained(createMatcher());
    } else if ((oldMode == this.containsMode) && (mode == this.exactMode)) {
      fireConstrained(createMatcher());
    } else if ((oldMode == this.startsWithMode) && (mode == this.containsMode)) {
      fireRelaxed(createMatcher());
    } else if ((oldMode == this.startsWithMode) && (mode == this.exactMode)) {
      fireConstrained(createMatcher());
    } else if ((oldMode == this.exactMode) && (mode == this.containsMode)) {
      fireRelaxed(createMatcher());
    } else if ((oldMode == this.exactMode) && (mode == this.startsWithMode)) {
      fireRelaxed(createMatcher());
    }
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public void setText(String text)
  {
    // Empty text fires match-all and clears the stored text.
    if (TextUtil.isEmpty(text))
    {
      this.text = null;
      fireMatchAll();
    }
    else
    {
      // The old value is the stored form, already lowercased when inactive.
      String oldText = this.text;
      if (this.active) {
        this.text = text;
      } else {
        this.text = text.toLowerCase();
      }
      // The first text after none can only narrow the match-all state.
      if (oldText == null)
      {
        fireConstrained(createMatcher());
        return;
      }
      else if (this.text.equals(oldText))
      {
        return;
      }
      // In contains mode, a new text that contains the old one narrows the result: going from "ab"
      // to "xaby", every row containing "xaby" also contains "ab". Other edits may add rows, so
      // they fire changed.
      if (this.mode == this.containsMode)
      {
        if (this.text.indexOf(oldText) >= 0) {
          fireConstrained(createMatcher());
        } else {
          fireChanged(createMatcher());
        }
      }
      else if (this.mode == this.startsWithMode)
      {
        // In starts-with mode, extending the old text as a prefix ("ab" to "abc") narrows the
        // result; any other edit fires changed.
        if (this.text.indexOf(oldText) == 0) {
          fireConstrained(createMatcher());
        } else {
          fireChanged(createMatcher());
        }
      }
      else {
        // Exact mode has no subset relation between texts, so every edit fires changed.
        fireChanged(createMatcher());
      }
    }
  }
  
  private Matcher<Leaf> createMatcher()
  {
    // Builds a fresh matcher from the current state on every call; the fire methods store it as
    // the current matcher.
    return new ProjectMatcher(this.active, this.startsWithMode == this.mode, this.containsMode == this.mode, this.exactMode == this.mode, this.text);
  }
}
