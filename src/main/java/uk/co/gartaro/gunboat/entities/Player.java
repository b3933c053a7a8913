package uk.co.gartaro.gunboat.entities;

/**
 * The player's gun; GameWorld moves its x and SeaRenderer draws the gun there.
 */
public class Player extends GameObject {

}
