/*
 * Level_Reader loads levels/<level>.xml through Gleed2d and turns each Item into game objects:
 * player start points, bars added to screen.shapes and stars added to screen.stars. Editor
 * coordinates are divided by 800 to get world units, so an item at (400, 200) lands at (0.5,
 * 0.25). Custom properties on an item attach behaviors, and named items elsewhere in the document
 * serve as end points, rotation centres and chain steps. A sprite holds one behavior and each
 * reader replaces it when its property is present, so the last one found among fade, move,
 * rotation and chain wins.
 */
package com.quatara.game;

import com.quatara.game.behaviors.Chain;
import com.quatara.game.behaviors.Cyclic_Rotation;
import com.quatara.game.behaviors.Fade;
import com.quatara.game.behaviors.Move;
import com.quatara.game.behaviors.Rotate;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.mireren.common.Gleed2d;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Level_Reader
{
    public static void readLevel(GameScreen screen, int level) throws Exception
    {
        // Any I/O or parse failure, including a bad number in a custom property, propagates out as
        // an exception.
        Element root = Gleed2d.openDocument("levels/" + level + ".xml");

        NodeList items = root.getElementsByTagName("Item");
        // The texture arrays are fetched once per level and shared by every bar built from it.
        TextureRegion[] texture = screen.getRectTexuture(level);
        TextureRegion[] small_texture = screen.getSmallRectTexuture(level);

        for (int i = 0; i < items.getLength(); i++)
        {
            Element item = (Element) items.item(i);

            String name = Gleed2d.getAssetName(item);

            Vector2 pos = Gleed2d.getPos(item);

            String strPhase = Gleed2d.getCustomProperty(item, "phase");
            String strTimeOn = Gleed2d.getCustomProperty(item, "timeOn");
            String strTimeOff = Gleed2d.getCustomProperty(item, "timeOff");

            float phase;

            // A missing phase means the sprite starts its behavior on the first tick.
            if (strPhase == null)
                phase = 0;
            else
                phase = Float.parseFloat(strPhase);

            if ("player_1".equals(name))
            {
                // Player start items go to Player, which also places the opposite home there.
                screen.player.setBox1(pos.x / 800f, pos.y / 800f);
            }
            else if ("player_2".equals(name))
            {
                screen.player.setBox2(pos.x / 800f, pos.y / 800f);
            }
            else if ("vrect".equals(name) || "hrect".equals(name))
            {
                // Vertical bars are the horizontal bar art turned 270 degrees; these two names get
                // only a fade and a rotation, never a move or chain.
                float angle = "vrect".equals(name) ? 270 : 0;

                Bar bar = new Bar(texture, pos.x / 800f, pos.y / 800f, angle);
                bar.set_Phase(phase);

                // timeOff is parsed only when timeOn is present, so the two are given together.
                if (strTimeOn != null)
                {
                    float timeOn = Float.parseFloat(strTimeOn);
                    float timeOff = Float.parseFloat(strTimeOff);
                    Fade fade = new Fade(timeOn, timeOff);
                    bar.set_Behavior(fade);
                }

                read_Rotation(bar, item, root);

                screen.shapes.add(bar);
            }
            else if ("hrect_begin".equals(name) || "vrect_begin".equals(name))
            {
                // Begin variants skip the fade and run the move, rotation and chain readers in
                // that order, so a chain overrides a rotation, which overrides a move.
                float angle = "vrect_begin".equals(name) ? 270 : 0;

                Bar bar = new Bar(texture, pos.x / 800f, pos.y / 800f, angle);

                bar.set_Phase(phase);

                read_Move(bar, item, root);
                read_Rotation(bar, item, root);
                read_Chain(bar, item, root);

                screen.shapes.add(bar);
            }
            else if ("rect".equals(name))
            {
                // The editor rotation is converted from radians to degrees and negated, so 1.5708
                // becomes -90 degrees.
                float angle = (float) -(Gleed2d.getRotation(item) * 180 / Math.PI);

                Bar bar = new Bar(texture, pos.x / 800f, pos.y / 800f, angle);

                bar.set_Phase(phase);

                if (strTimeOn != null)
                {
                    float timeOn = Float.parseFloat(strTimeOn);
                    float timeOff = Float.parseFloat(strTimeOff);
                    Fade fade = new Fade(timeOn, timeOff);
                    bar.set_Behavior(fade);
                }

                read_Move(bar, item, root);
                read_Rotation(bar, item, root);
                read_Chain(bar, item, root);

                screen.shapes.add(bar);
            }
            else if ("small_rect".equals(name))
            {
                float angle = (float) -(Gleed2d.getRotation(item) * 180 / Math.PI);

                // Small bars use their own textures and the half-length constructor.
                Bar bar = new Bar(small_texture, pos.x / 800f, pos.y / 800f, angle, true);

                bar.set_Phase(phase);

                if (strTimeOn != null)
                {
                    float timeOn = Float.parseFloat(strTimeOn);
                    float timeOff = Float.parseFloat(strTimeOff);
                    Fade fade = new Fade(timeOn, timeOff);
                    bar.set_Behavior(fade);
                }

                read_Move(bar, item, root);
                read_Rotation(bar, item, root);
                read_Chain(bar, item, root);

                screen.shapes.add(bar);
            }
            else if ("violet_star".equals(name) ||
                    "blue_star".equals(name) ||
                    "red_star".equals(name))
            {
                // Asset names matching no branch are ignored.
                screen.stars.add(read_Star(item, root, name));
            }
        }
    }

    /**
     * star_time defaults to 0, blue_star and red_star map to their types and anything else, here
     * violet_star, to VIOLET; phase is set only when present, then the same move, rotation and
     * chain readers run as for bars.
     */
    private static Star read_Star(Element item, Element root, String name)
    {
        Vector2 position = Gleed2d.getPos(item);

        String time_text = Gleed2d.getCustomProperty(item, "star_time");

        float time;

        if (time_text == null)
            time = 0;
        else
            time = Float.parseFloat(time_text);

        Star.Type type;

        if (name.equals("blue_star"))
            type = Star.Type.BLUE;
        else if (name.equals("red_star"))
            type = Star.Type.RED;
        else
            type = Star.Type.VIOLET;

        Star star = new Star(time, position.x / 800f, position.y / 800f, type);

        String phase_Text = Gleed2d.getCustomProperty(item, "phase");

        if (phase_Text != null)
        {
            float phase = Float.parseFloat(phase_Text);
            star.set_Phase(phase);
        }

        read_Move(star, item, root);
        read_Rotation(star, item, root);
        read_Chain(star, item, root);

        return star;
    }

    /**
     * When a time property exists, looks up the item named by end and gives the sprite a Move from
     * its current position to that item's position over that time.
     */
    private static void read_Move(GameSprite sprite, Element item, Element root)
    {
        String strTime = Gleed2d.getCustomProperty(item, "time");

        if (strTime != null)
        {
            String endName = Gleed2d.getCustomProperty(item, "end");

            Element endItem = Gleed2d.findItemByName(root, endName);
            Vector2 end = Gleed2d.getPos(endItem);

            float time = Float.parseFloat(strTime);

            Move move = new Move(sprite.x, sprite.y, end.x / 800f, end.y / 800f, time);
            sprite.set_Behavior(move);
        }

    }

    /**
     * A rotation_speed property makes the sprite turn about the item named by rotation_center,
     * starting from its current position; with max_angle it gets a Cyclic_Rotation that also
     * receives that angle, otherwise a plain Rotate.
     */
    private static void read_Rotation(GameSprite sprite, Element item, Element root)
    {
        String str_rotation_speed = Gleed2d.getCustomProperty(item, "rotation_speed");

        if (str_rotation_speed != null)
        {
            String rotation_center_name = Gleed2d.getCustomProperty(item, "rotation_center");

            Element rotation_ceneter_element = Gleed2d.findItemByName(root, rotation_center_name);
            Vector2 rotation_center = Gleed2d.getPos(rotation_ceneter_element);

            float speed = Float.parseFloat(str_rotation_speed);

            String str_maxAngle = Gleed2d.getCustomProperty(item, "max_angle");

            if (str_maxAngle != null)
            {
                float maxAngle = Float.parseFloat(str_maxAngle);

                Cyclic_Rotation rotation = new Cyclic_Rotation(rotation_center.x / 800f,
                        rotation_center.y / 800f, speed, sprite.x, sprite.y, maxAngle);

                sprite.set_Behavior(rotation);
            }
            else
            {
                Rotate rotation = new Rotate(rotation_center.x / 800f,
                        rotation_center.y / 800f, speed, sprite.x, sprite.y);

                sprite.set_Behavior(rotation);
            }
        }
    }

    /**
     * Appends one node for the action item named by reference, then follows that item's own chain
     * property, so nodes end up in link order and the recursion stops at the first item without
     * one. Within an item rotate is checked first, then wait_time, then move_to, so an item with
     * several uses only the first.
     */
    private static void read_Action(Chain chain, String reference, Element root)
    {
        Element action_Element = Gleed2d.findItemByName(root, reference);

        Chain.Node node = null;

        String move_To_Name = Gleed2d.getCustomProperty(action_Element, "move_to");
        String wait_Time = Gleed2d.getCustomProperty(action_Element, "wait_time");
        String rotate_Name = Gleed2d.getCustomProperty(action_Element, "rotate");

        if (rotate_Name != null)
        {
            Element center_Element = Gleed2d.findItemByName(root, rotate_Name);
            Vector2 center = Gleed2d.getPos(center_Element);

            String time_Text = Gleed2d.getCustomProperty(action_Element, "time");
            float time = Float.parseFloat(time_Text);

            String angle_Text = Gleed2d.getCustomProperty(action_Element, "angle");
            float angle = Float.parseFloat(angle_Text);

            node = new Chain.Rotate(center.x / 800f, center.y / 800f, angle, time);
        }
        else if (wait_Time != null)
        {
            float time = Float.parseFloat(wait_Time);
            node = new Chain.Wait(time);
        }
        else if (move_To_Name != null)
        {
            Element target = Gleed2d.findItemByName(root, move_To_Name);
            Vector2 location = Gleed2d.getPos(target);

            String time_Text = Gleed2d.getCustomProperty(action_Element, "time");
            float time = Float.parseFloat(time_Text);

            node = new Chain.Move_To(location.x / 800f, location.y / 800f, time);
        }

        chain.nodes.add(node);

        String next_Reference = Gleed2d.getCustomProperty(action_Element, "chain");

        if (next_Reference != null)
        {
            read_Action(chain, next_Reference, root);
        }
    }

    /**
     * The chain starts at the item named by the sprite's own chain property, and the Chain
     * replaces any behavior set before it.
     */
    private static void read_Chain(GameSprite sprite, Element element, Element root)
    {
        String reference = Gleed2d.getCustomProperty(element, "chain");

        if (reference != null)
        {
            Chain chain = new Chain();
            read_Action(chain, reference, root);
            sprite.set_Behavior(chain);
        }
    }
}
