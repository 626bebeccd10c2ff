/*
 * Lays out and draws a centered, scrollable panel of wrapped text lines, colored rules and images
 * built from a markup string, and scrolls it by keys, drag and fling. setContent parses the markup
 * into TextLine and ImageItem entries whose y positions stack through previousLineY, then fits the
 * panel size and computes scrollLimit. update runs each frame: input moves scrollPos and
 * scrollBase eases toward it. paint shifts by -scrollBase and draws only entries in the visible
 * band. The scroll fields are static, so they are shared by every instance; getInstance keeps one
 * in instance until Back clears it.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCore;

public final class TextPanel extends GameCanvas {
    public static TextPanel instance;
    private int panelX;
    private int indentSize;
    private int panelY;
    private int contentWidth;
    private int contentHeight;
    private Vector lines = new Vector();
    private Vector imageItems = new Vector();
    private Hashtable images;
    private String contentText = "";
    private String markupText = "";
    private int previousLineX = 5;
    private int previousLineY = 5;
    private int idealPanelWidth = 30;
    private byte panelType;
    /**
     * scrollPos is the target offset set by input; scrollBase is the offset paint actually uses
     * and trails scrollPos.
     */
    private static int scrollPos;
    private static int scrollBase;
    private static int scrollRemainder;
    private static int scrollDelta;
    private static int scrollLimit;
    /**
     * Halved toward zero each frame in update.
     */
    private static int settleOffset;
    private static int lineHeight = 14;
    private long lastTime;
    private int maxLineWidth = 0;
    private int dragOrigin = 0;
    private boolean isDragging = false;
    private int scrollSpeed;
    private int frameCounter;
    private int dragFrame;
    private int dragStartY;

    /**
     * lineHeight is static, so building a panel resets it for all users to the current font
     * height.
     */
    public TextPanel() {
        layout();
        leftCommand = new MenuItem(Strings.labelBack, 0);
        lineHeight = Screen.fontHeight;
    }

    public static TextPanel getInstance() {
        if (instance == null) {
            instance = new TextPanel();
        }
        return instance;
    }

    /**
     * Command 0 is Back and tears the panel down, clearing the images table passed to setContent
     * and dropping instance so the next getInstance builds a new panel; command 1 is Select and
     * shows panelType without closing.
     */
    public final void handleAction(int command, int type) {
        switch (command) {
            default:
                return;
            case 0:
                break;
            case 1:
                ScreenManager.getInstance().show(this.panelType);
                return;
        }
        this.lines.removeAllElements();
        this.imageItems.removeAllElements();
        this.images.clear();
        GameCore.currentPanel = null;
        GameCore.onPanelClosed();
        instance = null;
    }

    /**
     * Restores the full-screen size with a 10-pixel margin per side, above the bottom bar.
     */
    void layout() {
        this.contentWidth = GameCore.width - 20;
        this.contentHeight = GameCore.height - GameCore.bottomBarHeight - 20;
    }

    /**
     * layout must run first because setContent may have resized contentWidth and contentHeight to
     * fit the previous content.
     */
    public final void reload() {
        layout();
        setContent(this.images, this.contentText, this.markupText, this.panelType);
    }

    private void wrapText(String text) {
        while (true) {
            int idx1 = text.indexOf("\u0118");
            if (idx1 != -1) {
                addLines(text.substring(0, idx1), "");
                String rest = text.substring(idx1 + 1);
                int idx2 = rest.indexOf("\n");
                if (idx2 != -1) {
                    addLines(rest.substring(0, idx2), "\u0118");
                    text = rest.substring(idx2 + 1);
                } else {
                    addLines(rest, "\u0118");
                    return;
                }
            } else {
                addLines(text, "");
                return;
            }
        }
    }

    private void addLines(String text, String prefix) {
        while (!text.equals("")) {
            int idx = text.indexOf("\u0119");
            if (idx == -1) {
                addLine(text, prefix, 0);
                return;
            }
            String before = text.substring(0, idx);
            if (!before.equals("")) {
                addLine(before, prefix, 0);
            }
            int align = Integer.parseInt(text.substring(idx + 1, idx + 2));
            String after = text.substring(idx + 2, text.length());
            int nl = after.indexOf("\n");
            if (nl != -1) {
                addLine(after.substring(0, nl), prefix, align);
                text = after.substring(nl + 1);
            } else {
                addLine(after, prefix, align);
                return;
            }
        }
    }

    /**
     * Wraps to contentWidth - 30 - 8*scale. previousLineY advances before each line, so the first
     * line sits one lineHeight below the start. The prefix is added after measuring, so it is not
     * counted in maxLineWidth.
     */
    private void addLine(String line, String prefix, int align) {
        String[] wrapped;
        boolean isItalic = false;
        if (line.indexOf("tem") != -1) {
            isItalic = true;
            wrapped = GameCore.tagFont.wrap(line, (this.contentWidth - 30) - (Screen.scale * 8));
        } else {
            wrapped = GameCore.bodyFont.wrap(line, (this.contentWidth - 30) - (Screen.scale * 8));
        }
        for (int i = 0; i < wrapped.length; i++) {
            int width;
            if (isItalic) {
                width = GameCore.tagFont.width(wrapped[i]);
            } else {
                width = GameCore.bodyFont.width(wrapped[i]);
            }
            if (width > this.maxLineWidth) {
                this.maxLineWidth = width;
            }
            previousLineY += lineHeight;
            TextLine tl = new TextLine(this.previousLineX, this.previousLineY, new StringBuffer(prefix).append(wrapped[i]).toString());
            tl.align = align;
            this.lines.addElement(tl);
        }
    }

    /**
     * panelType -1 means no Select command. idealPanelWidth, the whole content width plus padding
     * with a floor of 50 + 20*scale, goes to panelRenderer. previousLineY starts at -10 so the
     * first line lands at lineHeight - 10.
     */
    public final void setContent(Hashtable imgs, String content, String markup, byte panelType) {
        this.frameCounter = 0;
        this.rightCommand = null;
        if (panelType != -1) {
            this.rightCommand = new MenuItem(Strings.labelSelect, 1);
        }
        this.panelType = panelType;
        this.maxLineWidth = 0;
        this.idealPanelWidth = GameCore.bodyFont.width(content) + (20 * Screen.scale);
        if (this.idealPanelWidth < 50 + (20 * Screen.scale)) {
            this.idealPanelWidth = 50 + (20 * Screen.scale);
        }
        this.images = imgs;
        this.contentText = content;
        this.markupText = markup;
        this.lines.removeAllElements();
        this.imageItems.removeAllElements();
        boolean isImageBlock = false;
        this.previousLineX = 0;
        this.previousLineY = -10;
        int idx;
        // Sections split by \u00b5 alternate between text and image entries
        while ((idx = markup.indexOf("\u00b5")) != -1) {
            // In an image block the text is "id,anchor,flag"; id must parse as an int and also be
            // a key in images.
            String currentInstruction = markup.substring(0, idx);
            markup = markup.substring(idx + 1, markup.length());
            if (isImageBlock) {
                int comma1 = currentInstruction.indexOf(",");
                String imgSrc = currentInstruction.substring(0, comma1);
                String afterTag = currentInstruction.substring(comma1 + 1, currentInstruction.length());
                int comma2 = afterTag.indexOf(",");
                int anchor = Integer.parseInt(afterTag.substring(0, comma2));
                boolean alignWithPrevious = Integer.parseInt(afterTag.substring(comma2 + 1, afterTag.length())) != 0;
                Image img = (Image) this.images.get(imgSrc);
                int column = 0;
                // column is 0, 1 or 2 for left, center and right; paint multiplies it by half the
                // inner width.
                if (anchor == (Graphics.HCENTER | Graphics.TOP)) {
                    column = 1;
                } else if (anchor == (Graphics.RIGHT | Graphics.TOP)) {
                    column = 2;
                }
                // The image starts one line plus 5 pixels below the last text line.
                ImageItem imageItem = new ImageItem(Integer.parseInt(imgSrc), column, (this.previousLineY + lineHeight) + 5, anchor);
                imageItem.height = img.getHeight();
                // Aligns bottoms with the previous image, which must exist. Example: previous
                // height 20 at y 100, new height 30: previous moves to 110, new y = 110 + 20 - 30
                // = 100, both bottoms at 130.
                if (alignWithPrevious) {
                    ImageItem lastItem = (ImageItem) this.imageItems.elementAt(this.imageItems.size() - 1);
                    int lastImgH = ((Image) this.images.get(String.valueOf(lastItem.imageId))).getHeight();
                    if (img.getHeight() > lastImgH) {
                        lastItem.y += img.getHeight() - lastImgH;
                    }
                    imageItem.y = (lastItem.y + lastImgH) - img.getHeight();
                }
                // Following text continues below the image, the next line landing lineHeight - 10
                // under its bottom.
                this.previousLineY = (imageItem.y + img.getHeight()) - 10;
                this.imageItems.addElement(imageItem);
                // Emptied so the inner loop below does not treat the image spec as text.
                currentInstruction = "";
            }
            isImageBlock = !isImageBlock;
            while (true) {
                int sepIdx = currentInstruction.indexOf("\u00b6");
                if (sepIdx != -1) {
                    String segment = currentInstruction.substring(0, sepIdx);
                    currentInstruction = currentInstruction.substring(sepIdx + 1, currentInstruction.length());
                    try {
                        Integer.parseInt(segment, 16);
                        wrapText(new StringBuffer("\u00b6").append(segment).toString());
                        this.previousLineY -= lineHeight / 2;
                    } catch (Exception e) {
                        wrapText(segment);
                    }
                    continue;
                }
                if (!currentInstruction.equals("")) {
                    // The last character of the remainder is dropped before wrapping.
                    wrapText(currentInstruction.substring(0, currentInstruction.length() - 1));
                }
                if (markup.indexOf("\u00b5") != -1 || markup.indexOf("\u00b6") == -1) {
                    break;
                }
                currentInstruction = markup;
                markup = "";
            }
        }
        wrapText(markup);
        this.indentSize = Screen.scale * 9;
        // Width floor of 140*scale; the panel then narrows to the widest line only when that line
        // is at least 120 and fits.
        if (this.maxLineWidth < Screen.scale * 140) {
            this.maxLineWidth = Screen.scale * 140;
        }
        if (this.maxLineWidth >= 120 && this.maxLineWidth < this.contentWidth - 30) {
            this.contentWidth = this.maxLineWidth + (20 * Screen.scale);
            this.indentSize = Screen.scale * 10;
        }
        // Shrinks height to the content. Example: previousLineY 100, lineHeight 14: 100 + 10 + 28
        // = 138; if below contentHeight - 30, contentHeight becomes 158.
        if (this.previousLineY + 10 + (lineHeight << 1) < this.contentHeight - 30) {
            this.contentHeight = this.previousLineY + 10 + (lineHeight << 1) + 20;
        }
        if (this.contentHeight < (80 * Screen.scale) + Footer.height) {
            this.contentHeight = (80 * Screen.scale) + Footer.height;
        }
        // How far the last line lies beyond the visible area, less two lines of slack; 0 when
        // everything fits, so dragging only rubber-bands.
        scrollLimit = this.previousLineY - (this.contentHeight - Chrome.topBarHeight - 2 * Screen.margin - (lineHeight << 1));
        if (scrollLimit < 0) {
            scrollLimit = 0;
        }
        scrollPos = 0;
        scrollBase = 0;
        // Centers the panel above the bottom bar.
        this.panelX = (GameCore.width - this.contentWidth) / 2;
        this.panelY = ((GameCore.height - GameCore.bottomBarHeight) - this.contentHeight) / 2;
        this.lastTime = System.currentTimeMillis();
    }

    public final void update() {
        if (System.currentTimeMillis() - this.lastTime >= 1000) {
            this.lastTime = System.currentTimeMillis();
        }
        this.frameCounter++;
        boolean keyScrolled = false;
        if (settleOffset != 0) {
            // A value of -1 would never reach zero, since -(-1) >> 1 is 0, so it is forced to 0
            // below; a value of 1 gives -1 and then 0.
            settleOffset += (-settleOffset) >> 1;
        }
        if (settleOffset == -1) {
            settleOffset = 0;
        }
        // A drag starts only from a press inside the panel; dragOrigin snapshots scrollBase so the
        // offset follows the pointer.
        if (GameCore.pointerDown && GameCore.isPointerInside(this.panelX, this.panelY, this.contentWidth, this.contentHeight) && !isDragging) {
            this.dragOrigin = scrollBase;
            isDragging = true;
            this.scrollSpeed = 0;
        }
        if (isDragging) {
            int dragDelta = GameCore.getDragDelta();
            if (GameCore.dragging) {
                // Every third frame the pointer y and frame are sampled for fling speed.
                if (GameCore.frameCount % 3 == 0) {
                    this.dragStartY = GameCore.pointerY;
                    this.dragFrame = this.frameCounter;
                }
                scrollPos = this.dragOrigin + dragDelta;
                this.scrollSpeed = 0;
                // Past either end the offset follows only half the drag distance.
                if (scrollPos < 0 || scrollPos > scrollLimit) {
                    scrollPos = this.dragOrigin + (dragDelta / 2);
                }
                // While dragging, scrollBase is set directly, so the easing step below does
                // nothing.
                scrollBase = scrollPos;
            }
            if (GameCore.released) {
                isDragging = false;
                int dragFrameSpan = this.frameCounter - this.dragFrame;
                int dragDistance = this.dragStartY - GameCore.pointerY;
                // A fling needs over 40 pixels within fewer than 10 frames since the last sample,
                // inside the range. Example: 60 pixels over 3 frames gives scrollSpeed 200.
                if (MathUtil.abs(dragDistance) > 40 && dragFrameSpan < 10 && scrollPos > 0 && scrollPos < scrollLimit) {
                    this.scrollSpeed = (dragDistance / dragFrameSpan) * 10;
                }
                this.dragFrame = -1;
                // Near-still releases snap scrollPos to the drag result.
                if (Math.abs(dragDelta) < 10) {
                    scrollPos = this.dragOrigin + dragDelta;
                }
            }
        }
        // Keys move 14 pixels per frame, clamped to 0..scrollLimit.
        if (GameCore.keys[GameCore.KEY_UP]) {
            scrollPos -= 14;
            keyScrolled = true;
        } else if (GameCore.keys[GameCore.KEY_DOWN]) {
            keyScrolled = true;
            scrollPos += 14;
        }
        if (keyScrolled) {
            if (scrollPos < 0) {
                scrollPos = 0;
            }
            if (scrollPos > scrollLimit) {
                scrollPos = scrollLimit;
            }
        }
        // Out of range the fling loses a quarter of its speed per frame and moves speed/20;
        // overshoot is capped at half the panel height, where it stops and targets the nearest
        // end. In range it moves speed/10, e.g. 200 moves 20 then decays to 180.
        if (this.scrollSpeed != 0) {
            if (scrollBase < 0 || scrollBase > scrollLimit) {
                this.scrollSpeed -= this.scrollSpeed / 4;
                scrollBase += this.scrollSpeed / 20;
                if ((this.scrollSpeed / 10) <= 1) {
                    this.scrollSpeed = 0;
                }
            }
            if (scrollBase < 0) {
                if (scrollBase < (-this.contentHeight) / 2) {
                    scrollBase = (-this.contentHeight) / 2;
                    scrollPos = 0;
                    this.scrollSpeed = 0;
                }
            } else if (scrollBase > scrollLimit) {
                if (scrollBase > scrollLimit + (this.contentHeight / 2)) {
                    scrollBase = scrollLimit + (this.contentHeight / 2);
                    scrollPos = scrollLimit;
                    this.scrollSpeed = 0;
                }
            } else {
                scrollBase += this.scrollSpeed / 10;
            }
            scrollPos = scrollBase;
            this.scrollSpeed -= this.scrollSpeed / 10;
            if ((this.scrollSpeed / 10) == 0) {
                this.scrollSpeed = 0;
            }
        } else if (scrollBase < 0) {
            scrollPos = 0;
        } else if (scrollBase > scrollLimit) {
            scrollPos = scrollLimit;
        }
        // Eases scrollBase a quarter of the gap toward scrollPos each frame, in 1/16 fixed point:
        // the gap is scaled by 4, whole units go to scrollBase, and scrollRemainder keeps the 0..15
        // remainder. Example: gap 10 with no remainder gives 40, so scrollBase moves 2 and 8
        // carries over.
        if (scrollBase != scrollPos) {
            scrollDelta = (scrollPos - scrollBase) << 2;
            scrollRemainder += scrollDelta;
            scrollBase += scrollRemainder >> 4;
            scrollRemainder &= 15;
        }
        super.update();
    }

    public final void paint(Graphics g) {
        GameCore.render(g);
        GameCore.panelRenderer.draw(g, this.panelX, this.panelY, this.contentHeight, this.contentWidth, 0, 0, Chrome.getInstance().borderWidth, this.idealPanelWidth, Chrome.topBarHeight, 1, 1, Chrome.getInstance().borderColor, Chrome.getInstance().textColor, this.contentText);
        // Clips to the inner area below the top bar, then shifts by the indent and -scrollBase so
        // entries draw in content coordinates.
        g.setClip(this.panelX + 4, this.panelY + Chrome.topBarHeight + (4 * Screen.scale), this.contentWidth - 8, (this.contentHeight - Chrome.topBarHeight) - (8 * Screen.scale));
        g.translate(this.panelX + this.indentSize, this.panelY + Chrome.topBarHeight);
        g.translate(0, -scrollBase);
        g.setColor(0);
        for (int i = 0; i < this.lines.size(); i++) {
            TextLine tl = (TextLine) this.lines.elementAt(i);
            // Skips lines outside the visible band.
            if (tl.y > scrollBase - 10 && tl.y < scrollBase + this.contentHeight) {
                if (tl.text.length() <= 2 || !tl.text.substring(0, 1).equals("\u00b6")) {
                    int x = tl.x;
                    // Alignment 2 shifts x by half the wrap width, alignment 1 by the full width;
                    // the value also goes to drawString.
                    if (tl.align == 2) {
                        x += 4 + ((this.contentWidth - 30) / 2);
                    } else if (tl.align == 1) {
                        x += 10 + (this.contentWidth - 30);
                    }
                    if (tl.text.length() > 2 && tl.text.substring(0, 1).equals("\u0118")) {
                        GameCore.tagFont.drawString(g, tl.text.substring(1, tl.text.length()), x, tl.y, tl.align);
                    } else if (tl.text.length() > 1 && tl.text.substring(0, 1).equals("0")) {
                        g.setColor(8654855);
                        int barWidth = GameCore.smallFont.width(tl.text.substring(1)) + 20;
                        g.fillRect(x - (barWidth / 2), (tl.y + (Screen.height / 2)) - (Screen.boxHeight / 2) - 1, barWidth, GameCore.smallFont.getHeight());
                        GameCore.smallFont.drawString(g, tl.text.substring(1), x, (tl.y + (Screen.height / 2)) - (Screen.fontHeight / 2), tl.align);
                    } else {
                        GameCore.bodyFont.drawString(g, tl.text, x, tl.y, tl.align);
                    }
                } else {
                    int rgb = Integer.parseInt(tl.text.substring(1, tl.text.length()), 16);
                    int barWidth = GameCore.width - (tl.x << 1);
                    Chrome.drawBar(tl.x, tl.y, barWidth, 1, rgb, g);
                }
            }
        }
        for (int i = 0; i < this.imageItems.size(); i++) {
            ImageItem item = (ImageItem) this.imageItems.elementAt(i);
            // The x is column times half the inner width, placed by the stored Graphics anchor.
            if (item.y + item.height > scrollBase && item.y < scrollBase + this.contentHeight) {
                g.drawImage((Image) this.images.get(String.valueOf(item.imageId)), item.column * ((this.contentWidth - (this.indentSize * 2)) / 2), item.y, item.anchor);
            }
        }
        super.paint(g);
    }
}
