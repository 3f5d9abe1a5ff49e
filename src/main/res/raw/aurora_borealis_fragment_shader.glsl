precision mediump float;

uniform sampler2D u_TextureUnit;
uniform float u_Time;
uniform vec3 u_ColorA;

varying vec4 v_Color;
varying vec2 v_TextureCoordinates;

void main() {
    // u_Time restarts after 60 s: the bands drift by whole texture widths in that time, and the
    // texture repeats, so the restart shows no jump.
    float drift = u_Time / 60.0;
    float band = texture2D(u_TextureUnit, vec2(v_TextureCoordinates.x + drift, v_TextureCoordinates.y)).r;
    float ripple = texture2D(u_TextureUnit, vec2(v_TextureCoordinates.x - 2.0 * drift, v_TextureCoordinates.y * 0.5)).r;
    float intensity = band * (0.5 + 0.5 * ripple);
    gl_FragColor = vec4(u_ColorA * intensity, intensity * v_Color.a);
}
