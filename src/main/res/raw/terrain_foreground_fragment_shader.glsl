precision mediump float;

uniform sampler2D u_TextureUnit;
uniform vec3 U_AuroraColor;

varying vec2 v_TextureCoordinates;

void main() {
    // The aurora lights the foreground; the texture's alpha keeps the sky behind it showing.
    vec4 texel = texture2D(u_TextureUnit, v_TextureCoordinates);
    gl_FragColor = vec4(texel.rgb * U_AuroraColor, texel.a);
}
