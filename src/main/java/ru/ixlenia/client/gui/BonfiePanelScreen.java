/*
 * Builds centered gradient panels for menus tied to one entity. A subclass calls beginPanel with
 * its row count and width during setup, then calls row once per entry, and each row becomes an
 * icon button stacked under the header. beginPanel fixes the panel rectangle and resets the row
 * cursor, so it must run before any row call. Rendering draws the panel and header text first and
 * the widgets last. The send helpers put the entity id ahead of every payload.
 */
package ru.ixlenia.client.gui;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Base screen: dark panel with accent border, icon rows, shared layout + drawing. */
public abstract class BonfiePanelScreen extends class_437 {
    protected static final int ACCENT     = 0xFFE85D9A;
    protected static final int ACCENT_DIM = 0xFFB5495B;
    protected static final int PANEL_TOP  = 0xF21E1424;
    protected static final int PANEL_BOT  = 0xF22A1B33;
    protected static final int BORDER     = 0xFFE85D9A;
    protected static final int TITLE_COLOR=0xFFFFC2E0;
    protected static final int SUBTITLE_COLOR=0xFFBFA6C9;
    protected static final int LABEL_COLOR=0xFFE9D5E6;

    /**
     * Each row takes ROW_H + ROW_GAP = 18 vertical pixels. PAD insets the rows on both sides and
     * pads the bottom.
     */
    protected static final int ROW_H=16, ROW_GAP=2, PAD=8;

    protected final int entityId;
    private final String heading, subtitle;

    protected int panelLeft, panelTop, panelW, panelH;
    protected int headerH;
    private int rowY;

    protected BonfiePanelScreen(String title, String heading, String subtitle, int entityId) {
        super(class_2561.method_43470(title)); this.heading=heading; this.subtitle=subtitle; this.entityId=entityId;
    }

    /**
     * The header is 20 px without a subtitle and 30 px with one, plus extraHeader. For 8 rows with
     * a subtitle, panelH = 30 + 8*18 + 8 = 182, and on a screen 240 px high panelTop = 120 - 91 =
     * 29.
     */
    protected void beginPanel(int rows, int width, int extraHeader) {
        this.panelW=width;
        this.headerH=(subtitle==null?20:30)+extraHeader;
        this.panelH=headerH+rows*(ROW_H+ROW_GAP)+PAD;
        this.panelLeft=this.field_22789/2 - panelW/2;
        this.panelTop=this.field_22790/2 - panelH/2;
        this.rowY=panelTop+headerH;
    }
    protected void beginPanel(int rows, int width) { beginPanel(rows,width,0); }

    /**
     * Adds a button spanning the panel width minus both paddings at the cursor, then moves the
     * cursor down 18 px, so rows appear in call order.
     */
    protected void row(String label, class_1799 icon, class_4185.class_4241 action) {
        this.method_37063(new IconRow(field_22793, panelLeft+PAD, rowY, panelW-2*PAD, ROW_H,
                class_2561.method_43470(label), action, icon));
        rowY+=ROW_H+ROW_GAP;
    }

    /**
     * Fills the rectangle with a top-to-bottom gradient, then draws one-pixel border lines just
     * inside its edges.
     */
    static void drawPanel(class_332 ctx, int x, int y, int w, int h) {
        ctx.method_25296(x,y,x+w,y+h,PANEL_TOP,PANEL_BOT);
        ctx.method_25294(x,y,x+w,y+1,BORDER); ctx.method_25294(x,y+h-1,x+w,y+h,BORDER);
        ctx.method_25294(x,y,x+1,y+h,BORDER); ctx.method_25294(x+w-1,y,x+w,y+h,BORDER);
    }

    /**
     * The payload layout is the entity id as an int, then nothing, one byte, or a string.
     */
    protected void sendEmpty(class_2960 channel){class_2540 b=PacketByteBufs.create();b.writeInt(entityId);ClientPlayNetworking.send(channel,b);}
    protected void sendByte(class_2960 channel,int v){class_2540 b=PacketByteBufs.create();b.writeInt(entityId);b.writeByte(v);ClientPlayNetworking.send(channel,b);}
    protected void sendString(class_2960 channel,String v){class_2540 b=PacketByteBufs.create();b.writeInt(entityId);b.method_10814(v);ClientPlayNetworking.send(channel,b);}

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        method_25420(ctx);
        ctx.method_25296(panelLeft,panelTop,panelLeft+panelW,panelTop+panelH,PANEL_TOP,PANEL_BOT);
        drawBorder(ctx,panelLeft,panelTop,panelW,panelH,BORDER);
        int cx=field_22789/2;
        ctx.method_25300(field_22793,"§d❤ "+heading+" ❤",cx,panelTop+6,TITLE_COLOR);
        if(subtitle!=null) ctx.method_25300(field_22793,subtitle,cx,panelTop+18,SUBTITLE_COLOR);
        super.method_25394(ctx,mouseX,mouseY,delta);
    }

    protected void drawBorder(class_332 ctx,int x,int y,int w,int h,int color){
        ctx.method_25294(x,y,x+w,y+1,color); ctx.method_25294(x,y+h-1,x+w,y+h,color);
        ctx.method_25294(x,y,x+1,y+h,color); ctx.method_25294(x+w-1,y,x+w,y+h,color);
    }

    @Override public boolean method_25421(){return false;}

    /** game-style row: left accent bar, icon, label */
    static class IconRow extends class_4185 {
        private final class_1799 icon; private final class_327 font;
        IconRow(class_327 font,int x,int y,int w,int h,class_2561 label,class_4185.class_4241 onPress,class_1799 icon){
            super(x,y,w,h,label,onPress,field_40754); this.font=font; this.icon=icon;
        }
        /**
         * The 2 px left strip brightens on hover. The 16 px icon is drawn 5 px in, which pushes
         * the label from 8 px to 26 px. With ROW_H 16 the icon sits at offset 0 and the text 4 px
         * down.
         */
        @Override protected void method_48579(class_332 ctx,int mouseX,int mouseY,float partial){
            boolean hover=method_49606();
            ctx.method_25294(method_46426(),method_46427(),method_46426()+method_25368(),method_46427()+method_25364(),hover?0xCC4A2E52:0x77241A2E);
            ctx.method_25294(method_46426(),method_46427(),method_46426()+2,method_46427()+method_25364(),hover?ACCENT:ACCENT_DIM);
            int tx=method_46426()+8;
            if(icon!=null&&!icon.method_7960()){ ctx.method_51427(icon,method_46426()+5,method_46427()+(method_25364()-16)/2); tx=method_46426()+26; }
            ctx.method_27535(font,method_25369(),tx,method_46427()+(method_25364()-8)/2,hover?0xFFFFFFFF:LABEL_COLOR);
        }
    }
}
